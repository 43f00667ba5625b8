/*
 * Adds one route to the caller's map, sending the key "mapmanager" to MapManagerActivity.
 */
package com.obrinex.route.routes;

import com.obrinex.module.mapmanager_v1.MapManagerActivity;

import java.util.Map;

import registry.ComponentRegistrar;

public final class RouterInit$$GlobalRobotSDK_mapmanager implements ComponentRegistrar {
  @Override
  public void registerClasses(Map<String, Class> collect) {
    collect.put("mapmanager", MapManagerActivity.class);
  }
}
