package com.elnolor.lib_iot_client.smartconfigv2.udpconnecter;

public class GetDeviceInfoClient {
}
