/*
 * Holds a single status key string, alongside three string constants naming MQTT connect success,
 * failure and in-progress events.
 */
package com.elnolor.lib_iot_client.util;

public class IotBigData {
    public final static String EVENT_MQTT_CONNECT_SUCCESS = "EVENT_MQTT_CONNECT_SUCCESS";
    public final static String EVENT_MQTT_CONNECT_FAILED = "EVENT_MQTT_CONNECT_FAILED";
    public final static String EVENT_MQTT_CONNECTING = "EVENT_MQTT_CONNECTING";

    private String status_key;

    public String getStatus_key() {
        return status_key;
    }

    public void setStatus_key(String status_key) {
        this.status_key = status_key;
    }
}
