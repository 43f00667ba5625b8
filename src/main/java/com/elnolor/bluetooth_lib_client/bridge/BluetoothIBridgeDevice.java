/*
 * Wraps one Android Bluetooth device with the bridge's own view of it: the discovery mode, a
 * cached name, signal strength, MTU, GATT services and connection status. The name is cached only
 * when refresh is called, so name-based getters return null until then. Identity in matches,
 * equals and hashCode is the pair of hardware address and mode, so one physical device seen over
 * classic and BLE gives two distinct objects.
 */
package com.elnolor.bluetooth_lib_client.bridge;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattService;

import java.util.List;

/**
 * A remote Bluetooth device as the bridge keeps it: the raw device, the mode it was found in
 * (classic or BLE), its connection state and the last data it sent.
 */
public class BluetoothIBridgeDevice {

    public static final int TYPE_CLASSIC = 0;
    public static final int TYPE_BLE = 1;

    public enum ConnectStatus {
        STATUS_DISCONNECTED, STATUS_CONNECTTING, STATUS_CONNECTED, STATUS_DISCONNECTTING
    }

    private final BluetoothDevice device;
    /**
     * Set to TYPE_CLASSIC or TYPE_BLE; it is part of identity, so changing it after the object is
     * put in a hash set or map makes it unfindable there.
     */
    private int mode = TYPE_CLASSIC;
    private String deviceName;
    /**
     * 23 bytes is the default BLE ATT MTU before any exchange.
     */
    private int mtu = 23;
    private int rssi;
    private List<BluetoothGattService> gattServices;
    private ConnectStatus connectStatus = ConnectStatus.STATUS_DISCONNECTED;
    /**
     * Package-private, so classes in the same package read and write these without accessors.
     */
    byte[] receivedData;
    int receivedLength;

    public BluetoothIBridgeDevice(BluetoothDevice device) {
        this.device = device;
    }

    /** Whether this wraps rawDevice found in the given mode. */
    public boolean matches(BluetoothDevice rawDevice, int mode) {
        // rawDevice must be non-null, or getAddress throws.
        return this.mode == mode && device.getAddress().equals(rawDevice.getAddress());
    }

    /** Reads the name again from the raw device. */
    public void refresh() {
        String name = device.getName();
        // A null name leaves the earlier cached name in place instead of clearing it.
        if (name != null) {
            deviceName = name;
        }
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getMode() {
        return mode;
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getDeviceAddress() {
        return device.getAddress();
    }

    public String getAddress() {
        return device.getAddress();
    }

    public String getName() {
        return deviceName;
    }

    /**
     * Returns the cached name, not the address, so it is null until refresh finds a name.
     */
    public String getDeviceId() {
        return deviceName;
    }

    public int getRssi() {
        return rssi;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    /** The services found on the device, null before discovery. */
    public List<BluetoothGattService> getGattServices() {
        return gattServices;
    }

    public List<BluetoothGattService> getServices() {
        return gattServices;
    }

    public void setGattServices(List<BluetoothGattService> gattServices) {
        this.gattServices = gattServices;
    }

    public int getMtu() {
        return mtu;
    }

    public void setMtu(int mtu) {
        this.mtu = mtu;
    }

    public ConnectStatus getConnectStatus() {
        return connectStatus;
    }

    public void setConnectStatus(ConnectStatus connectStatus) {
        this.connectStatus = connectStatus;
    }

    public boolean isConnected() {
        return connectStatus == ConnectStatus.STATUS_CONNECTED;
    }

    public boolean isOnline() {
        return isConnected();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BluetoothIBridgeDevice && ((BluetoothIBridgeDevice) o).mode == mode
                && ((BluetoothIBridgeDevice) o).getDeviceAddress().equals(getDeviceAddress());
    }

    @Override
    public int hashCode() {
        // Same address in TYPE_CLASSIC and TYPE_BLE gives hashes that differ by 1, matching
        // equals.
        return getDeviceAddress().hashCode() * 31 + mode;
    }
}
