/*
 * COMMON device profile: timeout 180 and interval 100 are set at construction, and service names
 * and packets come from PacketUtils.
 */
package com.elnolor.bluetooth_sdk.device;

import com.elnolor.bluetooth_lib_client.client.PayloadResponse;
import com.elnolor.bluetooth_lib_client.utlis.Encryption;
import com.elnolor.bluetooth_lib_client.utlis.PacketUtils;
import com.elnolor.bluetooth_sdk.DeviceProfile;
import com.elnolor.bluetooth_sdk.DeviceType;

public class CommonDevice extends DeviceProfile{

    public CommonDevice() {
        this.timeout = 180;
        this.interval = 100L;
        // Prefix and service name come from separate generateUniqueString(3) calls.
        this.prefix = PacketUtils.generateUniqueString(3);
        this.deviceType = DeviceType.COMMON;
    }

    @Override
    public String getServiceName() {
        return PacketUtils.generateUniqueString(3);
    }

    @Override
    public byte[] encodeCommand(String nn, PayloadResponse payload, String securityCode, String jsonStr, String endKey, Encryption isAesEncode) {
        // Uses the fixed end key "q" and Encryption.AES, not the endKey and isAesEncode arguments.
        return PacketUtils.buildEncryptedJsonPackets(nn,payload,securityCode,jsonStr,"q",Encryption.AES);
    }
}
