package com.elnolor.lib_iot_client.smartconfigv5.jni;

public class SmartConfigUtil {
}
