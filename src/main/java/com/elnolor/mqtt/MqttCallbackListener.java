package com.elnolor.mqtt;

/** Hears the messages of the subscribed topics, delivered publications and a lost connection. */
public interface MqttCallbackListener {
    void messageArrived(String topic, MqttMessage message) throws Exception;

    void deliveryComplete(MqttDeliveryToken token);

    void connectionLost(Throwable cause);
}
