package com.elnolor.lib_iot_client;

/**
 * Hears the end of each sign-in to the IoT cloud.
 */
public interface LoginStatusListener {
    void onLoginSuccess(String result, String userId, String token, String resource);

    void onLoginFail(int errno, String error);
}
