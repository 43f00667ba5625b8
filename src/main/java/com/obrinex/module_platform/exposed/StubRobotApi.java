/*
 * Implements RobotDeviceApi around one IOTDevice built at construction from the IOTClient
 * singleton for the given context and the supplied device info. The two IoT getters return those
 * fixed objects.
 */
package com.obrinex.module_platform.exposed;

import android.content.Context;

import com.elnolor.lib_iot_client.IOTClient;
import com.elnolor.lib_iot_client.IOTDevice;
import com.elnolor.lib_iot_client.IOTDeviceInfo;

import com.obrinex.module_platform.protocol.ReceiverEntry;

public class StubRobotApi implements RobotDeviceApi {
  private IOTDevice iotDevice;
  private IOTDeviceInfo deviceInfo;

  public StubRobotApi(Context context, IOTDeviceInfo deviceInfo) {
    this.deviceInfo = deviceInfo;
    // Created once here, so every getIotDevice call returns this same instance.
    this.iotDevice = new IOTDevice(IOTClient.getInstance(context), deviceInfo, context);
  }

  @Override
  public IOTDevice getIotDevice() {
    return iotDevice;
  }

  @Override
  public IOTDeviceInfo getIotDeviceInfo() {
    return deviceInfo;
  }

  @Override
  public ReceiverEntry getDateReceiver() {
    return null;
  }

  @Override
  public void setRobotConfig(String config) {

  }

  @Override
  public String getProtJson() {
    return null;
  }
}
