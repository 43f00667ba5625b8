/*
 * Turns a raw device reply into a success or failure call on a ResultCallback, and posts every
 * such call to a Handler on the main Looper so it runs on the main thread. handleResponse reads
 * the reply's "code" member and picks postSuccess or postFailure, while onError sends a transport
 * error down the same failure path. The name given at construction is compared when deciding
 * whether a successful reply is reported.
 */
package com.obrinex.aliprot;

import android.os.Handler;
import android.os.Looper;

import app.bridge.DataCache;
import com.obrinex.log_system.logging.Logger;
import com.obrinex.module_platform.protocol.ecoprotocol.RespHeader;
import com.obrinex.cache.ResultCallback;
import com.obrinex.device.control.constant.CommandNames;
import com.obrinex.u2.robotdata.ecoprotocol.api.BaseRespBody;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

public class ResponseListener<T> {
    private ResultCallback<T> listener;
    private DataCache device;
    private int code;
    private String name;
    private String tag = "CommonListener";

    public ResponseListener(DataCache device, String name, ResultCallback<T> listener) {
        this.device = device;
        this.listener = listener;
        this.name = name;
    }

    public void onError(int errCode, String value) {
        if (listener != null) {
            postFailure(listener, errCode, value);
        }
    }

    /**
     * Posts the cache write to the main Looper, so putWithEvent runs on the main thread rather
     * than on the caller's thread.
     */
    private void notifyDevice(int tag, String key, Object value) {
        //通知设备
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                device.putWithEvent(tag, key, value);
            }
        });
    }

    /**
     * response must parse as JSON. A reply that is not an object produces no callback at all. Code 200
     * counts as success. Any other code fails with an empty message. A 200 reply for Properties
     * gets no callback.
     */
    public void handleResponse(String response, ProtocolParser messageHandler) {
        Logger.log(tag, "onResponse: name:" + name + "--value---" + response);

        //返回定义基类
        BaseRespBody result = new BaseRespBody();
        result.setMsg(response);

        JsonElement jsonCode = new JsonParser().parse(response);
        if (ProtocolUtils.isObject(jsonCode)) {
            // The object must contain a numeric "code" member, or get returns null and getAsInt
            // throws.
            int errCode = jsonCode.getAsJsonObject().get("code").getAsInt();
            if (errCode == 200) {
                //属性响应不回调成功
                if (!CommandNames.PROPERTIES.equals(name)) {
                    // The code is stored as text, so a 200 reply sets the code "200".
                    result.setCode("" + jsonCode.getAsJsonObject().get("code").getAsInt());
                    postSuccess(listener, result);
                }
            } else {
                postFailure(listener, errCode, "");
            }
        }
    }

    public DataCache getDevice() {
        return device;
    }

    public int getCode() {
        return code;
    }

    public ResultCallback<T> getListener() {
        return listener;
    }

    public void setDevice(DataCache device) {
        this.device = device;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setListener(ResultCallback<T> listener) {
        this.listener = listener;
    }

    private void postFailure(ResultCallback l, int errCode, String msg) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // The null check runs inside the posted task, so handleResponse may pass a null
                // listener and nothing is called.
                if (l != null)
                    l.onFail(errCode, msg);
            }
        });
    }

    private void postSuccess(ResultCallback l, BaseRespBody data) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (l != null) {
                    RespHeader head = new RespHeader();
                    // Only data.getData() reaches the callback; the code and raw message set on
                    // the body are not passed on.
                    l.onSuccess(data.getData());
                }
            }
        });
    }
}
