/*
 * Registers the key "clean_speed" against CleanSpeedActivity in the map passed in by the caller.
 */
package com.obrinex.route.routes;

import com.obrinex.module.clean_speed_v1.CleanSpeedActivity;

import java.util.Map;

import registry.ComponentRegistrar;

public final class RouterInit$$GlobalRobotSDK_clean_speed implements ComponentRegistrar {
  @Override
  public void registerClasses(Map<String, Class> collect) {
    collect.put("clean_speed", CleanSpeedActivity.class);
  }
}
