/*
 * Sends requests for native code and returns each outcome to the native onResponse or onFailure,
 * keyed by the caller's token. invoke parses the JSON params into a map and then either hands it
 * to MtopInvoker with the current auth info, or builds an iotAuth IoTRequest and sends it through
 * the IoT API client. For IoT API replies, the data is sorted into empty, JSON object or JSON
 * array and wrapped in an ApiResponse for a NativeCallback. Host and auth provider are static
 * state shared by all calls.
 */
package com.aliyun.iotx.linkvisual.apiclient;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.aliyun.iot.aep.sdk.apiclient.IoTAPIClientFactory;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequestBuilder;
import com.aliyun.iotx.linkvisual.apiclient.mtopapi.MtopInvoker;

import java.util.Map;

public class APIHelper {
    public static final String EMPTY = "";
    /**
     * API type: common API
     */
    public static final int TYPE_API = 0;
    /**
     * Routes through MtopInvoker instead of the IoT API client; a type other than these two is
     * only logged.
     */
    public static final int TYPE_MTOP = 1;

    /**
     * Optional host override, applied to TYPE_API requests only when non-empty.
     */
    private static String host;
    /**
     * Read with no null check on every TYPE_MTOP call, so setAuthProvider must run before the
     * first one.
     */
    private static AuthProvider authProvider;

    /**
     * Implemented in the iotapiclient library; the token lets native code match the reply to its
     * request.
     */
    public static native void onResponse(String token, int code,
                                         String contentType, String body);

    public static native void onFailure(String token, int code, String exception);

    public static void invoke(int type, String path, String version,
                              final String params, final String token) {
        // One callback per call, carrying the token to whichever native method reports the
        // outcome.
        final NativeCallback callback = new NativeCallback(token);

        // params must be a JSON object string; its top-level keys become the request parameters.
        Map<String, Object> map = JSON.parseObject(params,
                new TypeReference<Map<String, Object>>(){});
        if (type == TYPE_MTOP) {
            // A missing iotId is passed as an empty string, and the whole map, iotId included, is
            // still sent.
            Object iotId = map.get("iotId");
            MtopInvoker.getInstance().request(map, path, authProvider.getAuthInfo(),
                iotId == null ? "" : iotId.toString(), version, callback);
        }
        else if (type == TYPE_API) {
            // Every TYPE_API request uses iotAuth, with or without a host override.
            IoTRequestBuilder requestBuilder = new IoTRequestBuilder().setAuthType("iotAuth");

            if (!TextUtils.isEmpty(host)) {
                requestBuilder.setHost(host);
            }

            requestBuilder.setApiVersion(version);

            IoTRequest ioTRequest = requestBuilder
                    .setParams(map).setPath(path).build();

            new IoTAPIClientFactory().getClient().send(ioTRequest, new IoTCallback() {
                @Override
                public void onFailure(IoTRequest ioTRequest, Exception e) {
                    // Transport failures have no HTTP code, so they are reported as 500 with the
                    // exception text as both messages.
                    ApiResponse response = new ApiResponse();
                    response.setCode(500);
                    response.setMessage(e.toString());
                    response.setLocalizedMsg(e.toString());
                    callback.onFailure(response);
                }

                @Override
                public void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {
                    int code = ioTResponse.getCode();

                    ApiResponse response = new ApiResponse();
                    response.setCode(code);

                    // Handle status code other than 200
                    if (code != 200) {
                        // Non-200 codes pass through unchanged with the server's messages and no
                        // data.
                        response.setMessage(ioTResponse.getMessage());
                        response.setLocalizedMsg(ioTResponse.getLocalizedMsg());
                        callback.onFailure(response);
                        return;
                    }

                    // String.valueOf turns a null payload into the text "null" instead of
                    // throwing, so that case skips the empty check and goes on to parsing.
                    String data = String.valueOf(ioTResponse.getData());

                    response.setMessage(ioTResponse.getMessage());
                    response.setLocalizedMsg(ioTResponse.getLocalizedMsg());

                    // An empty body still counts as success, with an empty string as data so
                    // NativeCallback's toString call has a value.
                    if (data.isEmpty()) {
                        response.setData(data);
                        callback.onResponse(response);
                        return;
                    }

                    // The data field might be a JSON Object or a JSON Array.
                    JSONObject jsonObject;
                    try {
                        // The object parse is tried first; only a JSONException moves on to the
                        // array attempt.
                        jsonObject = JSON.parseObject(data);
                        response.setData(jsonObject);
                        callback.onResponse(response);
                    } catch (JSONException e) {
                        // Continue to check if data is JSON Array...
                        JSONArray jsonArray;
                        try {
                            jsonArray = JSON.parseArray(data);
                            response.setData(jsonArray);
                            callback.onResponse(response);
                        } catch (JSONException e1) {
                            // data is neither a JSON Object nor a JSON Array
                            e1.printStackTrace();
                            com.aliyun.alink.linksdk.tools.b_2.c(EMPTY, "data is neither a JSON Object " +
                                    "nor a JSON Array.");
                            // Data that parses as neither form turns an HTTP 200 into a failure
                            // with code 500.
                            response.setCode(500);
                            response.setMessage(e.toString());
                            response.setLocalizedMsg(e.toString());
                            callback.onFailure(response);
                        }
                    }
                }
            });
        }
        else {
            // No callback fires here, so native code gets no reply for this token.
            com.aliyun.alink.linksdk.tools.b_2.c(EMPTY, "API type[" + type + "] not support!");
        }
    }

    public static void setHost(String host) {
    }

    public static void setAuthProvider(AuthProvider ap) {
        authProvider = ap;
    }

    static {
        // Loaded when the class initializes, so the native onResponse and onFailure methods can be
        // bound.
        System.loadLibrary("iotapiclient");
    }
}
