/*
 * Adds a single route to the caller's map, sending the key "break_point" to BreakPointActivity.
 */
package com.obrinex.route.routes;

import com.obrinex.module.break_point_v1.BreakPointActivity;

import java.util.Map;

import registry.ComponentRegistrar;

public final class RouterInit$$GlobalRobotSDK_break_point implements ComponentRegistrar {
  @Override
  public void registerClasses(Map<String, Class> collect) {
    collect.put("break_point", BreakPointActivity.class);
  }
}
