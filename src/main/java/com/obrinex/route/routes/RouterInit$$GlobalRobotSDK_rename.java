/*
 * Adds one route to the caller's map: the key "rename" resolves to RenameActivity.
 */
package com.obrinex.route.routes;

import com.obrinex.module.rename_v1.RenameActivity;

import java.util.Map;

import registry.ComponentRegistrar;

public final class RouterInit$$GlobalRobotSDK_rename implements ComponentRegistrar {
  @Override
  public void registerClasses(Map<String, Class> collect) {
    collect.put("rename", RenameActivity.class);
  }
}
