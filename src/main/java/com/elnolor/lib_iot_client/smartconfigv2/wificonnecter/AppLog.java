package com.elnolor.lib_iot_client.smartconfigv2.wificonnecter;

public class AppLog {
    public Object /*?*/ errorLogger;
    public Object /*?*/ fileLog;
}
