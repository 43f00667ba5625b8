/*
 * Interceptor that logs every request's path, method and parameters before routing, then lets the
 * request go on to its handler.
 */
package com.elnolor.h5_bridge.web;

import android.util.Log;

import androidx.annotation.NonNull;

import com.yanzhenjie.andserver.framework.HandlerInterceptor;
import com.yanzhenjie.andserver.framework.handler.RequestHandler;
import com.yanzhenjie.andserver.http.HttpMethod;
import com.yanzhenjie.andserver.http.HttpRequest;
import com.yanzhenjie.andserver.http.HttpResponse;
import com.yanzhenjie.andserver.util.MultiValueMap;

import java.util.Iterator;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class LoggingInterceptor implements HandlerInterceptor {
    private static final String TAG = "HttpInterceptor";

    @Override
    public boolean onIntercept(@NonNull HttpRequest request, @NonNull HttpResponse response, @NonNull RequestHandler handler) throws Exception {
        String path = request.getPath();
        HttpMethod method = request.getMethod();
        MultiValueMap<String, String> param = request.getParameter();

        Log.e(TAG, "Path: "+path);
        Log.e(TAG, "Method: "+method.value());
        Log.e(TAG, "Param: "+paramsToJson(param));

        // Returning false tells AndServer the request was not handled here, so the normal handler
        // still runs; true would end processing at this point.
        return false;
    }

    private String paramsToJson(MultiValueMap<String, String> param){
        Set<?> keys = param.keySet();
        Iterator<?> it = keys.iterator();
        JSONObject paramJson = new JSONObject();
        while (it.hasNext()) {
            String key = it.next().toString();
            // Same conversion as AppServerController: each key maps to its value list's toString,
            // e.g. "[a, b]"; a key whose put throws is printed and skipped.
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
