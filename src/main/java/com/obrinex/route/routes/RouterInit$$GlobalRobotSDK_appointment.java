/*
 * Maps "appointment" to AppointmentActivityV2 from the appointment_v1 package, while the
 * "appointment_v2" key gets its own registrar.
 */
package com.obrinex.route.routes;

import com.obrinex.module.appointment_v1.AppointmentActivityV2;

import java.util.Map;

import registry.ComponentRegistrar;

public final class RouterInit$$GlobalRobotSDK_appointment implements ComponentRegistrar {
  @Override
  public void registerClasses(Map<String, Class> collect) {
    collect.put("appointment", AppointmentActivityV2.class);
  }
}
