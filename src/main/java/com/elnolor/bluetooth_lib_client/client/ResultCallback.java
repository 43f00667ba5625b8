/*
 * Two-outcome callback: onSuccess receives a result of type T, and onErr receives a numeric code
 * and a message.
 */
package com.elnolor.bluetooth_lib_client.client;

public interface ResultCallback<T> {
    public void onSuccess(T t);
    public void onErr(int code, String msg);
}
