package com.elnolor.mqtt;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;

/** The outcome of one published message. */
public class MqttDeliveryToken extends MqttToken {
    MqttDeliveryToken(IMqttDeliveryToken token) {
        super(token);
    }
}
