/*
 * Adds a single route to the caller's map, sending the key "carpet_func" to CarpetActivity from
 * carpet_func_v1.
 */
package com.obrinex.route.routes;

import com.obrinex.module.carpet_func_v1.CarpetActivity;

import java.util.Map;

import registry.ComponentRegistrar;

public final class RouterInit$$GlobalRobotSDK_carpet_func implements ComponentRegistrar {
  @Override
  public void registerClasses(Map<String, Class> collect) {
    collect.put("carpet_func", CarpetActivity.class);
  }
}
