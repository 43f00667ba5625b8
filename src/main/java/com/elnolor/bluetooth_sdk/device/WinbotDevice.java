/*
 * WINBOT profile: timeout 0, interval 500, a clock-based prefix, and packets from
 * PacketUtils.buildPacket instead of the encrypted builder.
 */
package com.elnolor.bluetooth_sdk.device;

import com.elnolor.bluetooth_lib_client.client.PayloadResponse;
import com.elnolor.bluetooth_lib_client.utlis.Encryption;
import com.elnolor.bluetooth_lib_client.utlis.PacketUtils;
import com.elnolor.bluetooth_sdk.DeviceProfile;
import com.elnolor.bluetooth_sdk.DeviceType;

public class WinbotDevice extends DeviceProfile {
    public WinbotDevice() {
        this.timeout = 0;
        this.interval = 500L;
        // Epoch seconds as text minus the first three characters; a ten-digit value keeps its last
        // seven digits.
        this.prefix = String.valueOf(System.currentTimeMillis()/1000).substring(3);
        this.deviceType = DeviceType.WINBOT;
    }

    @Override
    public String getServiceName() {
        // Passes 4 where the other profiles pass 3.
        return PacketUtils.generateUniqueString(4);
    }

    @Override
    public byte[] encodeCommand(String nn, PayloadResponse payload, String securityCode, String jsonStr, String endKey, Encryption isAesEncode) {
        return PacketUtils.buildPacket(nn,payload,securityCode,jsonStr,"q");
    }
}
