package com.elnolor.bluetooth_sdk;

import com.elnolor.bluetooth_lib_client.client.TypedPayload;
import com.elnolor.bluetooth_lib_client.utlis.Encryption;

/**
 * Per-device Bluetooth settings, filled in by each subclass constructor: version is the MTU asked
 * for, timestamp the delay between sent packets, address the device's topic, timeoutMs the send
 * priority, params the commands sent without the session key (token).
 */
public abstract class BluetoothDevice2 {

    public int version;
    public long timestamp;
    public String address;
    public Integer timeoutMs;
    public DeviceType deviceType;
    public String[] params;
    public String token;

    /** A new serial number for each packet. */
    public abstract String getModel();

    public abstract byte[] buildCommand(String action, TypedPayload contentV, String sequence, String content, String key, Encryption encryption);
}
