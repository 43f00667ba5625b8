// Stand-in for the Aliyun IoT SDK's API client: the vendor's cloud API gateway cannot be had here,
// so every request fails with an IOException, on a background thread as a network call would.
package com.aliyun.iot.aep.sdk.apiclient;

import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;

import java.io.IOException;

public class IoTAPIClientFactory {
    public IoTAPIClient getClient() {
        return new IoTAPIClient();
    }

    public static class IoTAPIClient {
        public void send(final IoTRequest request, final IoTCallback callback) {
            new Thread(() -> callback.onFailure(request,
                    new IOException("IoT API gateway not reachable: " + request.getPath()))).start();
        }
    }
}
