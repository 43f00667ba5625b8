/*
 * Holds the fixed tag strings for network and Bluetooth traffic logs; the report interceptor
 * checks a log's tag against the two HTTP values before searching for a request ID.
 */
package com.elnolor.logger.event

object EventTypes {
    const val httpRequest = "HTTP_REQUEST"
    const val httpResponse = "HTTP_RESPONSE"
    const val mqttSubscribeReq = "MQTT_SUBSCRIBE_REQ"
    const val mqttSubscribeResp = "MQTT_SUBSCRIBE_RESP"
    const val mqttUnsubscribeReq = "MQTT_UNSUBSCRIBE_REQ"
    const val mqttUnsubscribeResp = "MQTT_UNSUBSCRIBE_RESP"
    const val mqttReceive = "MQTT_RECEIVE"
    const val mqttPublish = "MQTT_PUBLISH"
    const val bluetoothSend = "BLUETOOTH_SEND"
    const val bluetoothReceive = "BLUETOOTH_RECEIVE"
}
