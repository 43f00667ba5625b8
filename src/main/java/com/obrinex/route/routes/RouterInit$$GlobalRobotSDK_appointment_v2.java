/*
 * Maps "appointment_v2" to AppointmentActivity from the appointment_v2 package, a different class
 * from the one behind the "appointment" key.
 */
package com.obrinex.route.routes;

import com.obrinex.module.appointment_v2.AppointmentActivity;

import java.util.Map;

import registry.ComponentRegistrar;

public final class RouterInit$$GlobalRobotSDK_appointment_v2 implements ComponentRegistrar {
  @Override
  public void registerClasses(Map<String, Class> collect) {
    collect.put("appointment_v2", AppointmentActivity.class);
  }
}
