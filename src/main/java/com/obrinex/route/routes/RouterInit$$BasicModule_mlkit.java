/*
 * Maps the route key "wifiConfig/selectRobot" to LiveBarcodeScanningActivity in the map the caller
 * passes to registerClasses.
 */
package com.obrinex.route.routes;

import com.google.mlkit.LiveBarcodeScanningActivity;

import java.util.Map;

import registry.ComponentRegistrar;

public final class RouterInit$$BasicModule_mlkit implements ComponentRegistrar {
  @Override
  public void registerClasses(Map<String, Class> collect) {
    collect.put("wifiConfig/selectRobot", LiveBarcodeScanningActivity.class);
  }
}
