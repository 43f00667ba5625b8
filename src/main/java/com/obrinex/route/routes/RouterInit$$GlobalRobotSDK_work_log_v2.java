/*
 * Maps "work_log_v2" to WorkLogV2ActivityV2 from the work_log_v2 package, separate from the
 * "work_log" entry.
 */
package com.obrinex.route.routes;

import com.obrinex.module.work_log_v2.WorkLogV2ActivityV2;

import java.util.Map;

import registry.ComponentRegistrar;

public final class RouterInit$$GlobalRobotSDK_work_log_v2 implements ComponentRegistrar {
  @Override
  public void registerClasses(Map<String, Class> collect) {
    collect.put("work_log_v2", WorkLogV2ActivityV2.class);
  }
}
