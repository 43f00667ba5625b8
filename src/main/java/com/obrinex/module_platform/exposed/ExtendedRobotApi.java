/*
 * Device access for upper layers: identity, IoT device info, a receiver entry, setting robot
 * config and getProtJson as a string.
 */
package com.obrinex.module_platform.exposed;

import com.elnolor.lib_iot_client.IOTDeviceInfo;

import com.obrinex.module_platform.protocol.ReceiverEntry;

/**
 * 为上层提供设备相关接口
 */

public interface ExtendedRobotApi {
  String getDeviceId();

  String getDeviceName();

  IOTDeviceInfo getIotDeviceInfo();

  ReceiverEntry getDateReceiver();

  void setRobotConfig(String config);

  String getProtJson();
}
