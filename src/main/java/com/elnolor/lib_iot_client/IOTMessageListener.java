package com.elnolor.lib_iot_client;

/**
 * Hears messages from a device (replies and reports), and the errors of a request.
 */
public interface IOTMessageListener<T> {
    void onReceiveMessage(IOTMessage<T> message);

    default void onErr(int errno, String error) {
    }
}
