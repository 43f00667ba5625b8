/*
 * Receives scan results: onDeviceFound once for each reported device, then onFinish with a code
 * and message, which BluetoothClient sends as 101 at scan end or 1000 when Bluetooth turns off.
 */
package com.elnolor.bluetooth_lib_client.client;

import com.elnolor.bluetooth_lib_client.bridge.BluetoothIBridgeDevice;

public interface ScanCallback {
    public void onDeviceFound(BluetoothIBridgeDevice bluetoothIBridgeDevice);
    public void onFinish(int code, String msg);
}
