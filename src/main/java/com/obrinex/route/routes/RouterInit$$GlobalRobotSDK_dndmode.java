/*
 * Adds one route to the caller's map: the key "dndmode" resolves to DndActivity.
 */
package com.obrinex.route.routes;

import com.obrinex.module.dndmode_v1.DndActivity;

import java.util.Map;

import registry.ComponentRegistrar;

public final class RouterInit$$GlobalRobotSDK_dndmode implements ComponentRegistrar {
  @Override
  public void registerClasses(Map<String, Class> collect) {
    collect.put("dndmode", DndActivity.class);
  }
}
