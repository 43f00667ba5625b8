/*
 * Builds performance trace events as JSON and logs them. getJsonObject turns alternating key/value
 * strings into a params object, and the trace overloads wrap it with the app key, a model name and
 * the event. The result is written through DeviceCenterLog.debug under a tag prefixed with
 * "PerformanceTag-". The shorter trace overloads fill in the missing fields and delegate to the
 * five-argument one.
 */
package com.aliyun.alink.business.devicecenter.api.log;

import com.aliyun.alink.business.devicecenter.DeviceCenterLog;
import com.aliyun.alink.business.devicecenter.DeviceSdkConfig;

import org.json.JSONException;
import org.json.JSONObject;

public class PerformanceLog {
    public static JSONObject getJsonObject(String... params) {
        try {
            // Fewer than two strings cannot form a pair, so null is returned here instead of an
            // empty object.
            if (params == null || params.length < 2) {
                return null;
            }

            JSONObject param = new JSONObject();
            // With five strings, len is 2, so pairs (0,1) and (2,3) are added and the fifth string
            // is dropped.
            int len = params.length / 2;
            // params are key/value pairs; len is the number of complete pairs
            for (int i = 0; i < len * 2; i += 2) {
                try {
                    // A repeated key keeps its last value, and a failing put is only printed while
                    // the remaining pairs are still added.
                    param.put(params[i], params[i + 1]);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return param;
        } catch (Exception e) {
            e.printStackTrace();
            return new JSONObject();
        }
    }

    public static void trace(String tag, String event) {
        trace(tag, event, null);
    }

    public static void trace(String tag, String event, JSONObject params) {

        //appkey,model,event-param
        String model = "awss";
        // The model is fixed to "awss", and the app key is read from the shared DeviceSdkConfig
        // instance on each call.
        String appKey = DeviceSdkConfig.getInstance().getAppKey();
        trace(tag, appKey, model, event, params);
    }

    public static void trace(String tag, String appKey, String model, String event, JSONObject params) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", appKey);
            // The mod field records the passed model.
            jsonObject.put("mod", model);
            jsonObject.put("event", event);

            // The params key is left out when no params are given, as in the two-argument trace.
            if (params != null) {
                jsonObject.put("params", params);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        DeviceCenterLog.debug("PerformanceTag-" + tag, jsonObject.toString());
    }
}
