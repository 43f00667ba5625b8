/*
 * Adds one route to the caller's map, sending the key "rag_change" to RagChangeActivity.
 */
package com.obrinex.route.routes;

import com.obrinex.module.rag_change_v1.RagChangeActivity;

import java.util.Map;

import registry.ComponentRegistrar;

public final class RouterInit$$GlobalRobotSDK_rag_change implements ComponentRegistrar {
  @Override
  public void registerClasses(Map<String, Class> collect) {
    collect.put("rag_change", RagChangeActivity.class);
  }
}
