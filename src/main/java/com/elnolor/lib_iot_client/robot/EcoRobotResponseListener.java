package com.elnolor.lib_iot_client.robot;

/**
 * Answer to one robot or cloud request: either a result or an error code with its message.
 */
public interface EcoRobotResponseListener<T> {
    void onResult(T result);

    void onErr(int errno, String error);
}
