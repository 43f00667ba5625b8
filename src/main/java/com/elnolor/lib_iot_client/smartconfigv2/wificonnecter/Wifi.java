package com.elnolor.lib_iot_client.smartconfigv2.wificonnecter;

public class Wifi {
    public Object /*?*/ ConfigSec;
}
