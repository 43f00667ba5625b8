package com.elnolor.lib_iot_client.util;

public interface IMqttTool {
}
