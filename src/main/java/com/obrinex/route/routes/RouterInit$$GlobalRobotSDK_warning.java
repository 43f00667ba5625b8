/*
 * Maps the key "warning" to WarningActivity in the map the caller supplies.
 */
package com.obrinex.route.routes;

import com.obrinex.module.warning_v1.WarningActivity;

import java.util.Map;

import registry.ComponentRegistrar;

public final class RouterInit$$GlobalRobotSDK_warning implements ComponentRegistrar {
  @Override
  public void registerClasses(Map<String, Class> collect) {
    collect.put("warning", WarningActivity.class);
  }
}
