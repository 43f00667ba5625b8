package com.elnolor.lib_iot_client.smartconfigv2.udpconnecter;

import android.content.Context;

import java.net.InetSocketAddress;

/**
 * Asks every device on the local network for its info: the repeating UDP sender of
 * SetSlkParamClient, aimed at the broadcast address on the devices' info port.
 */
public class GetDeviceInfoClient {
    static final int DEVICE_INFO_PORT = 1900;

    private GetDeviceInfoClient() {
    }

    public static SetSlkParamClient getInstance(Context context) {
        return SetSlkParamClient.getInstance(context, new InetSocketAddress("255.255.255.255", DEVICE_INFO_PORT));
    }
}
