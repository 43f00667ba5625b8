package com.elnolor.lib_iot_client;

/**
 * Answer to one request sent to a device: its response payload or an error.
 */
public interface IOTResponseListener<T> {
    void onResponse(T response);

    void onErr(int errno, String error);
}
