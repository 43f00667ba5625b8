/*
 * Answers the page's IoT data request with one JSON string. The string holds device fields, the
 * app's channel and version, and the stored IoT user id and token, plus "showRemark" when extra
 * params were given.
 */
package com.brironia.app.main.webview;

import app.config3.DeviceInfo2;

import android.content.Context;

import androidx.annotation.NonNull;

import com.obrinex.utils.KeyboardUtils;
import com.obrinex.utils.SpUtils;
import com.obrinex.webview.jsbridge.MessageHandler;
import com.obrinex.webview.jsbridge.ResponseCallback;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class IotDataHandler implements MessageHandler {
    private final Context appContext;
    private final Map<String, Object> extraParams;

    public IotDataHandler(@NonNull Context context, Map<String, Object> params) {
        // Only the application context is kept, so the handler holds no reference to the Activity
        // it was built from.
        appContext = context.getApplicationContext();

        extraParams = params;
    }

    @Override
    public void handle(String data, ResponseCallback callback) {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("lang", DeviceInfo2.deviceName);
            jsonObject.put("area", DeviceInfo2.deviceId);
            jsonObject.put("channel", KeyboardUtils.getChannel(appContext));
            jsonObject.put("version", KeyboardUtils.getVersion(appContext));
            jsonObject.put("platform", "android");
            jsonObject.put("uid", SpUtils.getString2(appContext, "IOT_USERID"));
            jsonObject.put("token", SpUtils.getString2(appContext, "IOT_TOKEN"));

            // WebViewJsBridge passes null here, so its replies carry no showRemark. When the map
            // lacks the key, put receives null and Android's JSONObject leaves the key out.
            if (extraParams != null) {
                Object showRemark = extraParams.get("showRemark");
                jsonObject.put("showRemark", showRemark);
            }

            callback.onResult(jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
