/*
 * Registers the key "ota_info" against OtaMainActivity from the ota_info_v1 package.
 */
package com.obrinex.route.routes;

import com.obrinex.module.ota_info_v1.OtaMainActivity;

import java.util.Map;

import registry.ComponentRegistrar;

public final class RouterInit$$GlobalRobotSDK_ota_info implements ComponentRegistrar {
  @Override
  public void registerClasses(Map<String, Class> collect) {
    collect.put("ota_info", OtaMainActivity.class);
  }
}
