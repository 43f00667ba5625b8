/*
 * Adds one route to the caller's map, sending the key "mop_mode" to MopModeActivity.
 */
package com.obrinex.route.routes;

import com.obrinex.module.mop_mode_v1.MopModeActivity;

import java.util.Map;

import registry.ComponentRegistrar;

public final class RouterInit$$GlobalRobotSDK_mop_mode implements ComponentRegistrar {
  @Override
  public void registerClasses(Map<String, Class> collect) {
    collect.put("mop_mode", MopModeActivity.class);
  }
}
