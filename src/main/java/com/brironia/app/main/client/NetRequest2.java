package com.brironia.app.main.client;

import android.content.Context;
import android.net.Uri;

import com.elnolor.lib_iot_client.util.DataParseUtil;

import com.obrinex.econetwork.okhttp.OkHttpUtil;
import com.obrinex.econetwork.okhttp.OkMethod;
import com.obrinex.econetwork.okhttp.RequestData;
import com.obrinex.econetwork.okhttp.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON requests of the signed-in user to the app server through OkHttpUtil. A body whose "code" is not 0 is reported
 * through onFailed with that code and its "msg"; any other body goes to onResult whole.
 */
public class NetRequest2 {
    private static final NetRequest2 INSTANCE = new NetRequest2();

    public static NetRequest2 getInstance() {
        return INSTANCE;
    }

    public void getRequest(Context context, String path, ResultCallback callback) {
        sendRequest(context, OkMethod.GET, path, null, callback);
    }

    public void postRequest(Context context, String path, JSONObject body, ResultCallback callback) {
        sendRequest(context, OkMethod.POST, path, body, callback);
    }

    public void sendRequest(Context context, OkMethod method, String path, JSONObject body, final ResultCallback callback) {
        RequestData data = new RequestData();
        // Each call is the signed-in user's: the IoT auth goes in the body, or in the query of a GET.
        JSONObject auth = DataParseUtil.getAuth(context);
        if (method == OkMethod.GET) {
            data.setUrl(path + "?auth=" + Uri.encode(String.valueOf(auth)));
        } else {
            JSONObject signed = body == null ? new JSONObject() : body;
            try {
                signed.put("auth", auth);
            } catch (JSONException e) {
                callback.onFailed(-1, e.getMessage());
                return;
            }
            data.setUrl(path);
            data.setBody(signed.toString());
        }
        OkHttpUtil.getInstance(context).request(method, data, new ResponseCallback<String>() {
            @Override
            public void onSuccess(String result) {
                int code;
                String msg;
                try {
                    JSONObject json = new JSONObject(result);
                    code = json.optInt("code", 0);
                    msg = json.optString("msg");
                } catch (JSONException e) {
                    callback.onFailed(-1, e.getMessage());
                    return;
                }
                if (code != 0) {
                    callback.onFailed(code, msg);
                } else {
                    callback.onResult(result);
                }
            }

            @Override
            public void onFailed(String errData) {
                callback.onFailed(-1, errData);
            }
        });
    }
}
