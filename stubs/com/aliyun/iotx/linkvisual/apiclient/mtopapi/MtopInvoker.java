/*
 * Stand-in for the LinkVisual SDK's MTOP gateway client: the vendor's gateway cannot be had here,
 * so every request fails (code 500), on a background thread as a network call would.
 */
package com.aliyun.iotx.linkvisual.apiclient.mtopapi;

import com.aliyun.iotx.linkvisual.apiclient.ApiResponse;
import com.aliyun.iotx.linkvisual.apiclient.ResponseCallback;

import java.util.Map;

public class MtopInvoker {
    private static final MtopInvoker INSTANCE = new MtopInvoker();

    public static MtopInvoker getInstance() {
        return INSTANCE;
    }

    public void request(Map<String, Object> params, String path, String authInfo, String iotId, String version,
                        final ResponseCallback callback) {
        new Thread(() -> {
            ApiResponse response = new ApiResponse();
            response.setCode(500);
            response.setMessage("MTOP gateway not reachable: " + path);
            response.setLocalizedMsg(response.getMessage());
            callback.onFailure(response);
        }).start();
    }
}
