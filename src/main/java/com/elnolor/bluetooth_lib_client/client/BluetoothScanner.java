/*
 * Wraps the shared BluetoothBridge as a singleton scanner that registers itself as the bridge's
 * listener. The start methods store the callback and an optional name filter, then start either an
 * LE scan with argument 20 or a classic discovery. Devices reach the callback from onMtuChanged,
 * filtered by name. onPowerOff and onDiscoveryFinished each report an error and clear the
 * callback, which ends reporting for that caller, and the remaining listener events are ignored.
 */
package com.elnolor.bluetooth_lib_client.client;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.text.TextUtils;

import com.elnolor.bluetooth_lib_client.bridge.BluetoothBridge;
import com.elnolor.bluetooth_lib_client.bridge.BluetoothIBridgeDevice;

/**
 * BLE scanner for discovering peripheral devices
 * 蓝牙设备扫描
 */

public class BluetoothScanner implements BluetoothBridge.BleConnectionListener {

    private static BluetoothScanner instance;
    private Context context;
    private BluetoothBridge bridge;
    private String nameFilter;
    private DeviceCallback callback;

    private BluetoothScanner(Context context) {
        this.context = context;
        init();
    }

    /**
     * Only the first call's context is kept; later calls return the same scanner until release
     * clears it.
     */
    public static BluetoothScanner getInstance(Context context) {
        if (instance == null) {
            instance = new BluetoothScanner(context);
        }
        return instance;
    }

    /**
     * Start scanning for devices with callback
     */
    public void startScan(LocalBluetoothManager.ScanType type, DeviceCallback callback) {
        // Clearing the filter makes onMtuChanged report every device.
        nameFilter = null;
        this.callback = callback;
        if (type == LocalBluetoothManager.ScanType.LE) {
            bridge.startLeScan(20);
        } else {
            bridge.startDiscovery();
        }
    }


    /**
     * Enable automatic reconnection
     */
    @Deprecated
    public void enableAutoReconnect() {
        bridge.setAutoReconnect(true);
    }

    /**
     * 查询设备，通过id
     */
    public BluetoothDevice findDevice(String deviceId) {
        return bridge.getRemoteDevice(deviceId);
    }

    /**
     * Asks the adapter to turn Bluetooth on; onPowerOn reports when it is on.
     */
    public void enableBluetooth() {
        // enable() only requests the switch; nothing happens when there is no adapter or it is
        // already on.
        android.bluetooth.BluetoothAdapter adapter = android.bluetooth.BluetoothAdapter.getDefaultAdapter();
        if (adapter != null && !adapter.isEnabled()) {
            adapter.enable();
        }
    }

    public boolean isBluetoothOn() {
        return bridge.isEnabled();
    }

    /**
     * Release resources
     */
    public void release() {
        // Clearing the static lets the next getInstance build a fresh scanner that registers
        // again; the bridge is destroyed before this listener is removed from it.
        instance = null;
        bridge.destroy();
        bridge.unregisterListener(this);
    }

    public void init() {
        bridge = BluetoothBridge.getInstance(context);
        bridge.registerListener(this);
    }

    public void stopScan() {
        bridge.stopScan();
    }

    @Override
    public void onScanStarted(BluetoothIBridgeDevice device) {

    }

    @Override
    public void onScanStopped(BluetoothIBridgeDevice device) {

    }

    @Override
    public void onConnected(BluetoothIBridgeDevice device) {

    }

    @Override
    public void onPowerOn() {

    }

    @Override
    public void onPowerOff() {
        if (callback != null) {
            // Code 1000 is reported with "ble off", and nulling the callback stops any further
            // reports to it.
            callback.onError(1000, "ble off");
            callback = null;
        }
    }

    @Override
    public void onDeviceDisconnected(BluetoothIBridgeDevice device, String reason) {

    }

    @Override
    public void onCharacteristicChanged(BluetoothIBridgeDevice device) {

    }

    @Override
    public void onDiscoveryFinished() {
        if (callback != null) {
            // Code 101 is reported even after devices were found, and the callback is then
            // dropped, so no later device reaches it.
            callback.onError(101, "scan finish");
            callback = null;
        }
    }

    @Override
    public void onWriteFailed(BluetoothIBridgeDevice device, String reason) {

    }

    @Override
    public void onServiceDiscovered(BluetoothIBridgeDevice device, String reason) {

    }

    @Override
    public void onConnectFailed(BluetoothIBridgeDevice device, String reason) {

    }

    @Override
    public void onRemoteRssi(BluetoothIBridgeDevice device) {

    }

    @Override
    public void onMtuChanged(BluetoothIBridgeDevice device) {
        // When a filter is set, a device whose name is empty is never reported, and a named device
        // is reported only on a substring match, so filter "ABC" matches "XABCY".
        if (device != null) {
            if (!TextUtils.isEmpty(nameFilter) && !TextUtils.isEmpty(device.getDeviceName())) {
                // Report the device when its name contains the filter.
                if (device.getDeviceName().contains(nameFilter)) {
                    if (callback != null) {
                        callback.onDeviceConnected(device);
                    }
                }
            }

            if (TextUtils.isEmpty(nameFilter)) {
                if (callback != null) {
                    callback.onDeviceConnected(device);
                }
            }
        }
    }

    @Override
    public void onBondStateChanged(BluetoothIBridgeDevice device) {

    }

    public void startScanByName(LocalBluetoothManager.ScanType scanType, String nameFilter, DeviceCallback callback) {
        // Unlike startScan, this keeps nameFilter, so onMtuChanged reports only devices whose
        // names match.
        this.nameFilter = nameFilter;
        this.callback = callback;
        if (scanType == LocalBluetoothManager.ScanType.LE) {
            bridge.startLeScan(20);
        } else {
            bridge.startDiscovery();
        }

    }

    public void startScanByNameFiltered(LocalBluetoothManager.ScanType scanType, String nameFilter, boolean bFilter, DeviceCallback callback) {
        this.nameFilter = nameFilter;
        this.callback = callback;
        if (scanType == LocalBluetoothManager.ScanType.LE) {
            bridge.startLeScan(20);
        } else {
            bridge.startDiscovery();
        }

    }
}
