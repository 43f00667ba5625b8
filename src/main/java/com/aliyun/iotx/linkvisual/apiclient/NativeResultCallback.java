/*
 * Forwards API results to APIHelper, tagged with the callback id given at construction. Errors
 * pass the code and message, and successes pass the code, localized message and data as text.
 */
package com.aliyun.iotx.linkvisual.apiclient;

public class NativeResultCallback implements ResultCallback {
    private String callbackId;

    public NativeResultCallback(String callbackId) {
        this.callbackId = callbackId;
    }

    @Override
    public void onError(ApiResponse response) {
        APIHelper.onFailure(callbackId, response.getCode(), response.getMessage());
    }

    @Override
    public void onSuccess(ApiResponse response) {
        // A null data payload makes toString throw NullPointerException here.
        APIHelper.onResponse(callbackId, response.getCode(), response.getLocalizedMsg(), response.getData().toString());
    }
}
