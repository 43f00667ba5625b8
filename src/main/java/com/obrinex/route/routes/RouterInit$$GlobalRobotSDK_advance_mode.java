/*
 * Maps the bare key "advance_mode" to AIRecognizeActivity from the advance_mode_v1 package in the
 * map the caller supplies.
 */
package com.obrinex.route.routes;

import com.obrinex.module.advance_mode_v1.AIRecognizeActivity;

import java.util.Map;

import registry.ComponentRegistrar;

public final class RouterInit$$GlobalRobotSDK_advance_mode implements ComponentRegistrar {
  @Override
  public void registerClasses(Map<String, Class> collect) {
    collect.put("advance_mode", AIRecognizeActivity.class);
  }
}
