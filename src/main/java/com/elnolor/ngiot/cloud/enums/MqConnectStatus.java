package com.elnolor.ngiot.cloud.enums;

/** The state of the cloud tech's MQTT connection. */
public enum MqConnectStatus {
    UNCONNECTED,
    CONNECTING,
    CONNECTED
}
