/*
 * Wraps the shared bridge in one lazily created client, which registers itself as the bridge's
 * listener and passes scan results to a single ScanCallback. Starting a scan stores the callback
 * and an optional name filter, then starts either an LE scan or classic discovery. onDeviceScanned
 * forwards devices that pass the filter. onScanFinish or onBleOff reports a code once and drops
 * the callback, so later scan events reach no one until the next start. release clears the
 * singleton, so the next getInstance builds a new client with a fresh bridge registration.
 */
package com.elnolor.bluetooth_lib_client.client;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.text.TextUtils;

import com.elnolor.bluetooth_lib_client.bridge.BluetoothBridge;
import com.elnolor.bluetooth_lib_client.bridge.BluetoothIBridgeDevice;

public class BluetoothClient implements BluetoothBridge.BridgeListener {

    // region fields
    private static BluetoothClient instance;
    /**
     * Held so initBridge can look up the bridge for this context.
     */
    private Context context;
    private BluetoothBridge bridge;
    private String filterName;
    /**
     * Only one callback is held at a time; starting another scan replaces it without notifying the
     * previous one.
     */
    private ScanCallback callback;
    // endregion

    // region constructors
    private BluetoothClient(Context context) {
        this.context = context;
        initBridge();
    }
    // endregion

    // region public methods

    public static BluetoothClient getInstance(Context context) {
        // The check-then-create is not synchronized. The context from the first call is the one
        // kept, and later calls ignore their argument.
        if (null == instance) {
            instance = new BluetoothClient(context);
        }
        return instance;
    }

    /**
     * Clearing filterName makes onDeviceScanned report every non-null device.
     */
    public void startScan(LocalBluetoothManager.ScanType type, ScanCallback callback) {
        filterName = null;
        this.callback = callback;
        if (type == LocalBluetoothManager.ScanType.LE) {
            // LE scans are started with the argument 20; every other scan type uses classic
            // discovery.
            bridge.startLeScan(20);
        } else {
            bridge.startDiscovery();
        }
    }

    public void startScanByName(LocalBluetoothManager.ScanType type, String deviceName, ScanCallback callback) {
        this.filterName = deviceName;
        this.callback = callback;
        if (type == LocalBluetoothManager.ScanType.LE) {
            bridge.startLeScan(20);
        } else {
            bridge.startDiscovery();
        }
    }

    /**
     * Stores the filter and callback and starts the scan the same way startScanByName does.
     */
    public void startScanByNameFlagged(LocalBluetoothManager.ScanType type, String deviceName, boolean flagEnabled, ScanCallback callback) {
        this.filterName = deviceName;
        this.callback = callback;
        if (type == LocalBluetoothManager.ScanType.LE) {
            bridge.startLeScan(20);
        } else {
            bridge.startDiscovery();
        }
    }

    public void stopScan() {
        bridge.stopScan();
    }
    
    @Deprecated
    public void stopScanAll() {
        bridge.cancelScan(true);
    }

    public boolean isBluetoothEnabled() {
        return bridge.isBluetoothEnabled();
    }
    
    public BluetoothDevice getDevice(String address) {
        return bridge.getRemoteDevice(address);
    }
    
    /**
     * The singleton is cleared before the bridge is destroyed and this listener unregistered, so
     * any getInstance call after this point creates a new client.
     */
    public void release() {
        BluetoothClient.instance = null;
        bridge.destroy();
        bridge.unregisterListener(this);
    }

    /**
     * Fetches the shared bridge for the stored context and registers this client, so the bridge's
     * scan events reach the delegate methods below.
     */
    public void initBridge(){
        bridge = BluetoothBridge.getInstance(context);
        bridge.registerListener(this);
    }

    // endregion

    // region delegate methods
    @Override
    public void onAdapterReset() {

    }

    @Override
    public void onDataSent(BluetoothIBridgeDevice device, String value) {

    }

    @Override
    public void onScanFinish() {
        // onFinish codes: 101 when the scan ends here, 1000 when Bluetooth goes off in onBleOff.
        // Nulling the callback makes each notification one-shot.
        if (callback != null) {
            callback.onFinish(101, "scan finish");
            callback = null;
        }
    }

    @Override
    public void onBleOff() {
        if (callback != null) {
            callback.onFinish(1000, "ble off");
            callback = null;
        }
    }

    @Override
    public void onDeviceScanned(BluetoothIBridgeDevice device) {
        if (null == device) {
            return;
        }
        // With a filter, a device is reported only if its name is non-empty and contains the
        // filter as a case-sensitive substring. For example, filter "ABC" matches "XABC1" but not
        // "abc", and unnamed devices are dropped.
        if (!TextUtils.isEmpty(filterName) && !TextUtils.isEmpty(device.getDeviceName())) {
            if (device.getDeviceName().contains(filterName)) {
                if (callback != null) {
                    callback.onDeviceFound(device);
                }
            }
        }

        // Without a filter every device is reported. The two checks exclude each other, so no
        // device is reported twice for one scan event.
        if (TextUtils.isEmpty(filterName)) {
            if (callback != null) {
                callback.onDeviceFound(device);
            }
        }
    }

    @Override
    public void onDeviceUpdated(BluetoothIBridgeDevice device) {

    }

    @Override
    public void onDeviceConnected(BluetoothIBridgeDevice device) {

    }

    @Override
    public void onDeviceFailed(BluetoothIBridgeDevice device) {

    }

    @Override
    public void onDeviceDisconnected(BluetoothIBridgeDevice device) {

    }

    @Override
    public void onDeviceReady(BluetoothIBridgeDevice device) {

    }

    @Override
    public void onDeviceBonded(BluetoothIBridgeDevice device) {

    }

    @Override
    public void onDeviceData(BluetoothIBridgeDevice device, String value) {

    }

    @Override
    public void onDeviceNotify(BluetoothIBridgeDevice device, String value) {

    }

    @Override
    public void onDeviceError(BluetoothIBridgeDevice device, String value) {

    }

    // endregion
}
