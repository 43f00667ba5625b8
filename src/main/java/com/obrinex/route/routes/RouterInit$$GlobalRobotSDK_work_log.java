/*
 * Maps "work_log" to WorkLogV2Activity, which is imported from the work_log_v1 package.
 */
package com.obrinex.route.routes;

import com.obrinex.module.work_log_v1.WorkLogV2Activity;

import java.util.Map;

import registry.ComponentRegistrar;

public final class RouterInit$$GlobalRobotSDK_work_log implements ComponentRegistrar {
  @Override
  public void registerClasses(Map<String, Class> collect) {
    collect.put("work_log", WorkLogV2Activity.class);
  }
}
