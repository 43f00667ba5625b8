/*
 * GOAT device profile, matching CommonDevice except for its interval of 80 and its GOAT type, with
 * packets built by PacketUtils.buildEncryptedJsonPackets.
 */
package com.elnolor.bluetooth_sdk.device;

import com.elnolor.bluetooth_lib_client.client.PayloadResponse;
import com.elnolor.bluetooth_lib_client.utlis.Encryption;
import com.elnolor.bluetooth_lib_client.utlis.PacketUtils;
import com.elnolor.bluetooth_sdk.DeviceProfile;
import com.elnolor.bluetooth_sdk.DeviceType;

public class GoatDevice extends DeviceProfile{

    public GoatDevice() {
        this.timeout = 180;
        this.interval = 80L;
        // Prefix and service name come from separate generateUniqueString(3) calls.
        this.prefix = PacketUtils.generateUniqueString(3);
        this.deviceType = DeviceType.GOAT;
    }
    @Override
    public String getServiceName() {
        return PacketUtils.generateUniqueString(3);
    }

    @Override
    public byte[] encodeCommand(String nn, PayloadResponse payload, String securityCode, String jsonStr, String endKey, Encryption isAesEncode) {
        // Uses the fixed end key "q" and Encryption.AES, not the endKey and isAesEncode arguments.
        return PacketUtils.buildEncryptedJsonPackets(nn,payload, securityCode, jsonStr, "q",Encryption.AES);
    }
}
