/*
 * Callback reporting either a connected bridge device or an error code with its message.
 */
package com.elnolor.bluetooth_lib_client.client;

import com.elnolor.bluetooth_lib_client.bridge.BluetoothIBridgeDevice;

/***
 * 设备回调
 */
public interface DeviceCallback {

    void onDeviceConnected(BluetoothIBridgeDevice device);

    void onError(int code, String message);
}
