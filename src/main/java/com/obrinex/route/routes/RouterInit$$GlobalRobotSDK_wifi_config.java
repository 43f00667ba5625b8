/*
 * Maps "wifiConfig/addDevice" to AddDeviceActivity, while the mlkit registrar adds
 * "wifiConfig/selectRobot" under the same prefix.
 */
package com.obrinex.route.routes;

import com.obrinex.module.wifi_config_v1.activity.AddDeviceActivity;

import java.util.Map;

import registry.ComponentRegistrar;

public final class RouterInit$$GlobalRobotSDK_wifi_config implements ComponentRegistrar {
  @Override
  public void registerClasses(Map<String, Class> collect) {
    collect.put("wifiConfig/addDevice", AddDeviceActivity.class);
  }
}
