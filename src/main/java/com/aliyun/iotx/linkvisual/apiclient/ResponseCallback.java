/*
 * Receives one ApiResponse, on either the failure path or the success path.
 */
package com.aliyun.iotx.linkvisual.apiclient;

public interface ResponseCallback {
    void onFailure(ApiResponse response);
    void onResponse(ApiResponse response);
}
