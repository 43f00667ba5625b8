// Stand-in for the Aliyun IoT SDK's API client: see IoTAPIClientFactory.
package com.aliyun.iot.aep.sdk.apiclient.callback;

/** An answer of the API gateway: its code (200 for success), data and messages. */
public interface IoTResponse {
    int getCode();

    Object getData();

    String getMessage();

    String getLocalizedMsg();
}
