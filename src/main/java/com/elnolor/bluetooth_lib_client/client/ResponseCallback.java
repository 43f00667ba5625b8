/*
 * Callback pair for one reply: onResponse gets the result, or onErr gets an error code and
 * message.
 */
package com.elnolor.bluetooth_lib_client.client;

public interface ResponseCallback<T> {

    void onResponse(T t);

    void onErr(int code, String msg);
}
