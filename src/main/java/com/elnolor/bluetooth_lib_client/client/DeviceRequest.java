/*
 * Base for request handlers: subclasses must handle responses and events, while onError does
 * nothing unless it is overridden.
 */
package com.elnolor.bluetooth_lib_client.client;

public abstract class DeviceRequest {

    public abstract void handleResponse(String name, PayloadResponse<String> payloadResponse);

    public void onError(int code, String msg) {
    }

    public abstract void handleEvent(String clientId, String key, String topic, PayloadResponse<String> payloadResponse);

}
