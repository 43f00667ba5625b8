/*
 * Contract for receiving an ApiResponse through separate error and success methods.
 */
package com.aliyun.iotx.linkvisual.apiclient;

public interface ResultCallback {
    void onError(ApiResponse response);
    void onSuccess(ApiResponse response);
}
