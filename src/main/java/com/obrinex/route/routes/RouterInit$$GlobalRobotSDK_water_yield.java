/*
 * Registers the key "water_yield" against WaterYieldActivity from the water_yield_v1 package.
 */
package com.obrinex.route.routes;

import com.obrinex.module.water_yield_v1.WaterYieldActivity;

import java.util.Map;

import registry.ComponentRegistrar;

public final class RouterInit$$GlobalRobotSDK_water_yield implements ComponentRegistrar {
  @Override
  public void registerClasses(Map<String, Class> collect) {
    collect.put("water_yield", WaterYieldActivity.class);
  }
}
