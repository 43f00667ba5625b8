/*
 * Declares the MQTT operations the client relies on: set a status listener, set up a client from
 * host, client id and credentials, connect, subscribe and unsubscribe single topics or arrays,
 * publish bytes, and check or drop the connection.
 */
package com.elnolor.lib_iot_client.util;

import com.elnolor.lib_iot_client.IOTClientStatusListener;
import com.elnolor.lib_iot_client.interfaces_private.RmsgDebugListener;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttMessageListener;
import org.eclipse.paho.client.mqttv3.MqttException;

/**
 * The client's one MQTT connection to the message service: connect with the user's credentials,
 * subscribe to device topics, publish to them.
 */
public interface IMqttTool {
    /**
     * Returns the tool itself, as connect and initClient do, so setup calls can be chained.
     */
    IMqttTool setConnectCallBack(IOTClientStatusListener clientStatusListener);

    IMqttTool connect(IMqttActionListener connectCallBack);

    IMqttTool initClient(String host, String clientId, String userName, String passWord);

    void subscribe(String topic, int qos, IMqttActionListener callback, IMqttMessageListener listener) throws MqttException;

    /**
     * The arrays pair by index: each topic goes with the QoS and listener at the same position.
     */
    void subscribe(String[] topicNames, int[] qos, IMqttActionListener callback, IMqttMessageListener[] listeners) throws MqttException;

    void unsubscribe(String topic) throws MqttException;

    void unsubscribe(String[] topics, IMqttActionListener listener) throws MqttException;

    boolean isConnected();

    void disconnect();

    void publish(String topic, byte[] message, int qos, boolean retain, IMqttActionListener callback) throws MqttException;

    void setRmsgDebugListener(RmsgDebugListener listener);
}
