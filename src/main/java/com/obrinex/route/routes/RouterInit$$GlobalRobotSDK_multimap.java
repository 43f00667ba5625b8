/*
 * Registers the bare key "multimap" against MultimapActivity in the map passed to registerClasses.
 */
package com.obrinex.route.routes;

import com.obrinex.module.multimap_v1.MultimapActivity;

import java.util.Map;

import registry.ComponentRegistrar;

public final class RouterInit$$GlobalRobotSDK_multimap implements ComponentRegistrar {
  @Override
  public void registerClasses(Map<String, Class> collect) {
    collect.put("multimap", MultimapActivity.class);
  }
}
