/*
 * Returns an ApiResponse to native code through APIHelper, tagged with the request id given at
 * construction. Failures send the code and message. Successes send the code, localized message and
 * the data's text, so the data must be non-null.
 */
package com.aliyun.iotx.linkvisual.apiclient;

public class NativeCallback implements ResponseCallback {
    private String requestId;

    @Override
    public void onFailure(ApiResponse response) {
        APIHelper.onFailure(requestId, response.getCode(), response.getMessage());
    }

    @Override
    public void onResponse(ApiResponse response) {
        APIHelper.onResponse(requestId, response.getCode(), response.getLocalizedMsg(),
                response.getData().toString());
    }

    public NativeCallback(String requestId) {
        this.requestId = requestId;
    }
}
