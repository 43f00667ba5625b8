/*
 * Registers the key "consumables" against LifeSpanActivity, while the separate "consumables_v2"
 * key points to LifeSpanActivityV2 instead.
 */
package com.obrinex.route.routes;

import com.obrinex.module.consumables_v1.LifeSpanActivity;

import java.util.Map;

import registry.ComponentRegistrar;

public final class RouterInit$$GlobalRobotSDK_consumables implements ComponentRegistrar {
  @Override
  public void registerClasses(Map<String, Class> collect) {
    collect.put("consumables", LifeSpanActivity.class);
  }
}
