package com.elnolor.bluetooth_lib_client.client;

public abstract class DeviceRequest {

    public abstract void handleResponse(String str, PayloadResponse<String> payloadResponse);

    /**
     * The default ignores errors; subclasses override it only when they need them.
     */
    public void onError(int i, String s) {
    }

    public abstract void handleEvent(String str, String str1, String str2, PayloadResponse<String> payloadResponse);

}
