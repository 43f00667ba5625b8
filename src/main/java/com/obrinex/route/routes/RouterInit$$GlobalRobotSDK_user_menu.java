/*
 * Adds one route to the caller's map, sending the key "user_menu" to UserMenuActivity.
 */
package com.obrinex.route.routes;

import com.obrinex.module.user_menu_v1.UserMenuActivity;

import java.util.Map;

import registry.ComponentRegistrar;

public final class RouterInit$$GlobalRobotSDK_user_menu implements ComponentRegistrar {
  @Override
  public void registerClasses(Map<String, Class> collect) {
    collect.put("user_menu", UserMenuActivity.class);
  }
}
