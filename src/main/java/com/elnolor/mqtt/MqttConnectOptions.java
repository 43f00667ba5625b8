package com.elnolor.mqtt;

/** How the client connects: credentials, TLS, timeouts and session. */
public class MqttConnectOptions extends org.eclipse.paho.client.mqttv3.MqttConnectOptions {
}
