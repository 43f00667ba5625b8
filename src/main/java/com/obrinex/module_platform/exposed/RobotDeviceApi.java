/*
 * Device session that also exposes the raw IOTDevice and its info; MqttProtocolHandler reads both
 * to answer local queries and to send MQTT requests and messages.
 */
package com.obrinex.module_platform.exposed;

import moduleapi.DeviceSession;

import com.elnolor.lib_iot_client.IOTDevice;
import com.elnolor.lib_iot_client.IOTDeviceInfo;

import com.obrinex.module_platform.protocol.ReceiverEntry;

/**
 * 为上层提供设备相关接口
 */

public interface RobotDeviceApi extends DeviceSession {
  IOTDevice getIotDevice();

  IOTDeviceInfo getIotDeviceInfo();

  ReceiverEntry getDateReceiver();

  void setRobotConfig(String config);

  String getProtJson();
}
