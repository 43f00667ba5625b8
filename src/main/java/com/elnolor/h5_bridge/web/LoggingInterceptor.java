package com.elnolor.h5_bridge.web;

import android.util.Log;

import androidx.annotation.NonNull;

import com.yanzhenjie.andserver.http.HttpMethod;
import com.yanzhenjie.andserver.util.j_2;

import i.m.a.i.j.f;

import java.util.Iterator;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * TAG is "HttpInterceptor", not the class name, so log filters must use that string.
 */
public class LoggingInterceptor implements i.m.a.i.c {
    private static final String TAG = "HttpInterceptor";

    @Override
    public boolean a(@NonNull @q.e.a.d com.yanzhenjie.andserver.http.d request, @NonNull @q.e.a.d com.yanzhenjie.andserver.http.e response, @NonNull @q.e.a.d f handler) throws Exception {
        String path = request.getPath();
        HttpMethod method = request.getMethod();
        j_2<String, String> param = request.w();

        Log.e(TAG, "Path: "+path);
        Log.e(TAG, "Method: "+method.value());
        Log.e(TAG, "Param: "+paramsToJson(param));

        return false;
    }

    /**
     * Same conversion as AppServerController.paramsToJson; a null value for a key throws
     * NullPointerException.
     */
    private String paramsToJson(j_2<String, String> param){
        Set<?> keys = param.keySet();
        Iterator<?> it = keys.iterator();
        JSONObject paramJson = new JSONObject();
        while (it.hasNext()) {
            String key = it.next().toString();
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
