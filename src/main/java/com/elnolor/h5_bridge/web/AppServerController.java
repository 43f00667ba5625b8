/*
 * Logs incoming HTTP requests: the path, the method and the request parameters rendered as a JSON
 * object, all at error level under the tag AppServerController.
 */
package com.elnolor.h5_bridge.web;

import android.util.Log;

import com.yanzhenjie.andserver.http.HttpMethod;
import com.yanzhenjie.andserver.http.HttpRequest;
import com.yanzhenjie.andserver.http.HttpResponse;
import com.yanzhenjie.andserver.util.MultiValueMap;

import java.util.Iterator;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class AppServerController {
    private static final String TAG = "AppServerController";

    /**
     * Called by ControllerHandler for each handled request; the response argument is not touched.
     */
    public void logRequest(HttpRequest request, HttpResponse response) {
        String path = request.getPath();
        HttpMethod method = request.getMethod();
        MultiValueMap<String, String> param = request.getParameter();

        Log.e(TAG, "Path: "+path);
        Log.e(TAG, "Method: "+method.value());
        Log.e(TAG, "Param: "+paramsToJson(param));
    }

    private String paramsToJson(MultiValueMap<String, String> param){
        Set<?> keys = param.keySet();
        Iterator<?> it = keys.iterator();
        JSONObject paramJson = new JSONObject();
        while (it.hasNext()) {
            String key = it.next().toString();
            // Each value is the toString of the key's value list, so values a and b for one key
            // log as "[a, b]".
            String value = param.get(key).toString();
            try {
                paramJson.put(key, value);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return paramJson.toString();
    }
}
