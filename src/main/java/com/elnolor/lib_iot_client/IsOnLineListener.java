/*
 * Receives online-state changes; implementing the topic-data hook is optional.
 */
package com.elnolor.lib_iot_client;

public interface IsOnLineListener {
    default void onDataCallback(String resid, String topic, String rawdata) {

    }

    void isOnLine(boolean Online);
}
