package com.elnolor.lib_iot_client.smartconfigv2.esptouch;

public class EsptouchTask {
}
