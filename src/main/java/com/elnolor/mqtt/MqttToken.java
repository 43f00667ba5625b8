package com.elnolor.mqtt;

import org.eclipse.paho.client.mqttv3.IMqttToken;

/** The outcome of one MQTT exchange: its topics, the granted QoS and the message id. */
public class MqttToken {
    private final IMqttToken token;

    MqttToken(IMqttToken token) {
        this.token = token;
    }

    public String[] getTopics() {
        return token == null ? null : token.getTopics();
    }

    public int[] getGrantedQos() {
        return token == null ? null : token.getGrantedQos();
    }

    public int getMessageId() {
        return token == null ? 0 : token.getMessageId();
    }
}
