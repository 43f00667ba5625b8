/*
 * Registers "consumables_v2" against LifeSpanActivityV2 from the consumables_v2 package, kept
 * apart from the plain "consumables" route.
 */
package com.obrinex.route.routes;

import com.obrinex.module.consumables_v2.LifeSpanActivityV2;

import java.util.Map;

import registry.ComponentRegistrar;

public final class RouterInit$$GlobalRobotSDK_consumables_v2 implements ComponentRegistrar {
  @Override
  public void registerClasses(Map<String, Class> collect) {
    collect.put("consumables_v2", LifeSpanActivityV2.class);
  }
}
