/*
 * Wraps one property request by holding the target cache, the property name and an optional
 * callback, and turns the raw JSON reply into a success or failure callback posted to the main
 * thread. Each instance draws its own request id when it is created. onResponse treats only code
 * 200 as success.
 */
package com.obrinex.k750.aliapi;

import android.os.Handler;
import android.os.Looper;

import app.bridge.DataCache;

import com.obrinex.k750.mapmanager.MapCallback;
import com.obrinex.k750.robotdata.ecoprotocol.api.BaseRespBody;
import com.obrinex.log_system.logging.Logger;
import com.obrinex.module_platform.protocol.ecoprotocol.RespHeader;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

public class ResponseListener<T> {

    private String tag = "CommonListener";
    private int code;
    private MapCallback<T> listener;
    private DataCache api;

    private String propName;
    /**
     * Assigned once per instance at construction, so each listener keeps the id it was created
     * with.
     */
    private final int requestId = com.obrinex.k750.robotmanager.RobotMsgBean.generateRequestID();

    public ResponseListener(DataCache api, String propName, MapCallback<T> listener) {
        this.api = api;
        this.listener = listener;
        this.propName = propName;
    }

    private void dispatchResult(final int code, final String msg, final Object data) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                api.putWithEvent(code, msg, data);
            }
        });
    }

    /**
     * Callbacks run on the main looper, so callers may invoke this from any thread; the null check
     * happens when the runnable runs.
     */
    private void postFail(final MapCallback listener, final int code, final String msg) {
        new Handler(Looper.getMainLooper())
                .post(new Runnable() {
                    public void run() {
                        if (listener != null) {
                            listener.onFail(code, msg);
                        }
                    }
                });
    }

    private void postSuccess(final MapCallback listener, final BaseRespBody body) {
        new Handler(Looper.getMainLooper())
                .post(new Runnable() {
                    public void run() {
                        if (listener != null) {
                            RespHeader header = new RespHeader();
                            listener.onSuccess(body.getData());
                        }
                    }
                });
    }

    public DataCache getApi() {
        return api;
    }

    public int getRequestId() {
        return requestId;
    }

    public int getCode() {
        return code;
    }

    public MapCallback<T> getListener() {
        return listener;
    }

    /**
     * Does nothing without a listener; otherwise the failure arrives later on the main thread.
     */
    public void notifyFail(int code, String msg) {
        if (listener != null) {
            postFail(listener, code, msg);
        }
    }


    /**
     * A reply that is not a JSON object is ignored without any callback, and an object without a
     * code member throws. Any code other than 200 fails with an empty message. For the Properties
     * request, a 200 reply stops here with no success callback.
     */
    public void onResponse(String value, DataDistributor api) {
        Logger.log(tag,"onResponse: name:"+propName+"--value---"+value);
        int errCode = 0;

        BaseRespBody body = new BaseRespBody();
        body.setMsg(value);
        JsonParser parser = new JsonParser();
        JsonElement objElement = parser.parse(value);
        if (!JsonUtils.isJsonObjectElement(objElement)) {
            return;
        }
        errCode = objElement.getAsJsonObject().get("code").getAsInt();
        // 报错了
        if (errCode != 200) {
            postFail(listener, errCode, "");
            return;
        }
        if ("Properties".equals(propName)) {
            return;
        }
        body.setCode(objElement.getAsJsonObject().get("code").getAsInt() + "");
        postSuccess(listener, body);
    }

    public void setApi(DataCache api) {
        this.api = api;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setListener(MapCallback<T> listener) {
        this.listener = listener;
    }

}
