/*
 * Maps the key "more_list" to MoreActivity from the more_list_v1 package.
 */
package com.obrinex.route.routes;

import com.obrinex.module.more_list_v1.MoreActivity;

import java.util.Map;

import registry.ComponentRegistrar;

public final class RouterInit$$GlobalRobotSDK_more_list implements ComponentRegistrar {
  @Override
  public void registerClasses(Map<String, Class> collect) {
    collect.put("more_list", MoreActivity.class);
  }
}
