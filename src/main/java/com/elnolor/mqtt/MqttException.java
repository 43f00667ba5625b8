package com.elnolor.mqtt;

/** A failed MQTT operation, with the broker's or client's reason. */
public class MqttException extends Exception {
    public MqttException(Throwable cause) {
        super(cause.getMessage(), cause);
    }
}
