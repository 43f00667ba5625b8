package com.elnolor.ngiot.callback;

import com.elnolor.ngiot.techbase.bean.MqttMessage;

/**
 * An internal callback interface whose handler may throw.
 */
public interface ThrowingCallback {

    /**
     * Called with a topic and its message
     *
     * @param topic the topic of the message
     * @param message The mqtt message
     */
    void onCallback(String topic, MqttMessage message) throws Exception;
}
