/*
 * Maps "privacy" to the MainActivity of privacy_v1, and the import decides which MainActivity is
 * meant.
 */
package com.obrinex.route.routes;

import com.obrinex.module.privacy_v1.MainActivity;

import java.util.Map;

import registry.ComponentRegistrar;

public final class RouterInit$$GlobalRobotSDK_privacy implements ComponentRegistrar {
  @Override
  public void registerClasses(Map<String, Class> collect) {
    collect.put("privacy", MainActivity.class);
  }
}
