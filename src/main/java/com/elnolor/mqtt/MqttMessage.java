package com.elnolor.mqtt;

/** A message received on a topic. */
public class MqttMessage extends org.eclipse.paho.client.mqttv3.MqttMessage {
    public MqttMessage(byte[] payload) {
        super(payload);
    }
}
