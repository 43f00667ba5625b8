/*
 * Maps "map_guide" to the MainActivity of the map_guide_v1 package, and the import decides which
 * MainActivity that is.
 */
package com.obrinex.route.routes;

import com.obrinex.module.map_guide_v1.MainActivity;

import java.util.Map;

import registry.ComponentRegistrar;

public final class RouterInit$$GlobalRobotSDK_map_guide implements ComponentRegistrar {
  @Override
  public void registerClasses(Map<String, Class> collect) {
    collect.put("map_guide", MainActivity.class);
  }
}
