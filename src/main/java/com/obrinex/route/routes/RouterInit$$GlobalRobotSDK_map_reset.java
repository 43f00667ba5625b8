/*
 * Maps "map_reset" to ResetCurMapActivity, which lives in the mulit_map subpackage of
 * map_reset_v1.
 */
package com.obrinex.route.routes;

import com.obrinex.module.map_reset_v1.mulit_map.ResetCurMapActivity;

import java.util.Map;

import registry.ComponentRegistrar;

public final class RouterInit$$GlobalRobotSDK_map_reset implements ComponentRegistrar {
  @Override
  public void registerClasses(Map<String, Class> collect) {
    collect.put("map_reset", ResetCurMapActivity.class);
  }
}
