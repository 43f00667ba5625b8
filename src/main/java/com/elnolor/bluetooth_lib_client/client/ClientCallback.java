/*
 * Base for request handlers: subclasses must implement request and requestWithArgs, which both
 * receive a service name and a typed string payload, while onError does nothing unless overridden.
 */
package com.elnolor.bluetooth_lib_client.client;

public abstract class ClientCallback {

    public abstract void request(String serviceName, TypedPayload<String> payload);
    public abstract void requestWithArgs(String serviceName, String sign, String string, TypedPayload<String> payload);

    public void onError(int code, String msg) {}


}
