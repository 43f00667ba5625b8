package com.elnolor.mqtt;

/** Hears whether an MQTT connect, subscribe or unsubscribe worked. */
public interface MqttActionListener {
    void onSuccess(MqttToken token);

    void onFailure(MqttToken token, Throwable throwable);
}
