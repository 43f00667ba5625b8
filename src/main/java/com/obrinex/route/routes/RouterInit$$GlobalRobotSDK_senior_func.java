/*
 * Registers the key "senior_func" against SeniorFuncActivity from the senior_func_v1 package.
 */
package com.obrinex.route.routes;

import com.obrinex.module.senior_func_v1.SeniorFuncActivity;

import java.util.Map;

import registry.ComponentRegistrar;

public final class RouterInit$$GlobalRobotSDK_senior_func implements ComponentRegistrar {
  @Override
  public void registerClasses(Map<String, Class> collect) {
    collect.put("senior_func", SeniorFuncActivity.class);
  }
}
