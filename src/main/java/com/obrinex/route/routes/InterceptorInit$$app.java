/*
 * Puts one entry into the caller's map, binding the key "app" to RouteHandler under the
 * ModuleRegistrar contract.
 */
package com.obrinex.route.routes;

import com.brironia.app.main.RouteHandler;

import java.util.Map;

import registry.ModuleRegistrar;

public final class InterceptorInit$$app implements ModuleRegistrar {
  @Override
  public void registerClasses(Map<String, Class> collect) {
    collect.put("app", RouteHandler.class);
  }
}
