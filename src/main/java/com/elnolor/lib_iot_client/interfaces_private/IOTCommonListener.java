package com.elnolor.lib_iot_client.interfaces_private;

/**
 * Answer to a client-side request (HTTP, login, token): success with its value or a failure code.
 */
public interface IOTCommonListener<T> {
    void onSuccess(T result);

    void onFail(int errno, String message);
}
