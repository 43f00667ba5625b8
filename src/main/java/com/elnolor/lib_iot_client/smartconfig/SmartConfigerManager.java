package com.elnolor.lib_iot_client.smartconfig;

public class SmartConfigerManager {
    public Object /*?*/ nomatchId;
}
