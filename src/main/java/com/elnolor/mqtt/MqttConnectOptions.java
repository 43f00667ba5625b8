package com.elnolor.mqtt;

/** How the client connects: credentials, TLS, timeouts and session. */
public class MqttConnectOptions extends org.eclipse.paho.client.mqttv3.MqttConnectOptions {
    /**
     * Paho refuses control characters in the strings it sends (MQTT 3.1.1, 1.5.3): the line breaks
     * that wrapped Base64 fields of a user name carry are left out, as a Base64 reader skips them.
     */
    @Override
    public void setUserName(String userName) {
        super.setUserName(userName == null ? null : userName.replace("\n", ""));
    }
}
