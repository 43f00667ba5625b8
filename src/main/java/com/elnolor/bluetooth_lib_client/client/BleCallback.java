package com.elnolor.bluetooth_lib_client.client;

/** The answer to a page's Bluetooth request: the device's reply, or an error code and text. */
public interface BleCallback {
    void onSuccess(TypedPayload payload);

    void onErr(int errorCode, String errorMessage);
}
