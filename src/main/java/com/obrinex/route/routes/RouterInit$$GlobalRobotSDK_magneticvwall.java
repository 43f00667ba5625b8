/*
 * Registers the bare key "magneticvwall" against MagneticVWallActivity from the magneticvwall_v1
 * package in the caller's map.
 */
package com.obrinex.route.routes;

import com.obrinex.module.magneticvwall_v1.MagneticVWallActivity;

import java.util.Map;

import registry.ComponentRegistrar;

public final class RouterInit$$GlobalRobotSDK_magneticvwall implements ComponentRegistrar {
  @Override
  public void registerClasses(Map<String, Class> collect) {
    collect.put("magneticvwall", MagneticVWallActivity.class);
  }
}
