/*
 * Adds one route to the caller's map: the bare key "platform" resolves to PlatformRouterActivity,
 * with no path segment after it.
 */
package com.obrinex.route.routes;

import com.obrinex.module_platform.router.PlatformRouterActivity;

import java.util.Map;

import registry.ComponentRegistrar;

public final class RouterInit$$BasicModule_module_platform implements ComponentRegistrar {
  @Override
  public void registerClasses(Map<String, Class> collect) {
    collect.put("platform", PlatformRouterActivity.class);
  }
}
