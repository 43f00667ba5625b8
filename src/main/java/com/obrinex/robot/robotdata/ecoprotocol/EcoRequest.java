/*
 * Tracks one request whose response data type is read from the generic type argument of the
 * callback. parseResponse first publishes the header under "CALCED_resp_header" when its getFwVer
 * value is non-empty. It then checks body.code: any value but "0" goes to onFail. On "0" the
 * body's data is deserialized to that type, published under key, and the whole body is passed to
 * onSuccess. The constructor sets no request id, so the id stays 0 until setRequestId is called.
 * notifyFail only informs the callback and publishes nothing to the hub.
 */
package com.obrinex.robot.robotdata.ecoprotocol;

import android.text.TextUtils;

import com.obrinex.robot.map.ResultCallback;
import com.obrinex.robot.robotdata.ecoprotocol.api.BaseRespBody;
import com.obrinex.robot.robotdata.ecoprotocol.api.RespHeader;
import com.obrinex.robot.robotmanager.RobotDataHub;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 收发指令依赖类
 */
public class EcoRequest<T> {
    private String key;
    private RobotDataHub handler;

    private int requestId;

    private ResultCallback<T> callback;
    private String apiName;

    public EcoRequest(String apiName,  String key, RobotDataHub handler, ResultCallback<T> callback) {
        this.apiName = apiName;
        this.key = key;
        this.handler = handler;
        this.callback = callback;
    }
    public String getKey() {
        return key;
    }

    public RobotDataHub getHandler() {
        return handler;
    }

    public int getRequestId() {
        return requestId;
    }


    public ResultCallback<T> getCallback() {
        return callback;
    }

    public String getApiName() {
        return apiName;
    }


    public void notifyFail(int code, String msg) {
        if(callback != null){
            callback.onFail(code, msg);
        }
    }

    /**
     * 解析返回数据
     */
    public void parseResponse(String result) {
        Gson gson = new Gson();
        JsonElement respData = new JsonParser().parse(result);
        JsonObject jobject = respData.getAsJsonObject();

        //解析body
        JsonObject child = jobject.getAsJsonObject("body");
        JsonObject headerjobject = respData.getAsJsonObject();
        RespHeader respHeader = gson.fromJson(headerjobject.getAsJsonObject("header"), RespHeader.class);
        // The header is published before the code check, so it goes out even when the request
        // failed.
        if (null != respHeader && !TextUtils.isEmpty(respHeader.getFwVer())) {
            handler.putAndNotify(requestId, "CALCED_resp_header", respHeader);
        }
        BaseRespBody<T> data = new BaseRespBody();
        data.setCode(child.get("code").getAsString());
        data.setMsg(child.get("msg").getAsString());

        if (!"0".equals(data.getCode())) {
            if (callback != null) {
                // Integer.valueOf throws NumberFormatException if the code is not numeric.
                callback.onFail(Integer.valueOf(data.getCode()), data.getMsg());
            }
        } else {
            // 从回调实现的泛型参数中取得数据类型
            Type typeTmp = null;
            // Only the first interface that the callback's class implements directly is inspected.
            // For example, an anonymous new ResultCallback<List<String>>(){..} yields List<String>
            // here. A lambda's class exposes the raw interface, so typeTmp then stays null.
            if (callback != null && callback.getClass().getGenericInterfaces()[0] instanceof ParameterizedType && ((ParameterizedType) callback.getClass().getGenericInterfaces()[0]).getActualTypeArguments().length > 0) {
                typeTmp = ((ParameterizedType) callback.getClass().getGenericInterfaces()[0]).getActualTypeArguments()[0];
            }
            // data is set and published only when the body has data, a type was found and key is
            // non-empty. Otherwise onSuccess still runs, with data left null.
            if (child.get("data") != null && typeTmp != null && !TextUtils.isEmpty(key)) {
                data.setData(gson.fromJson(child.get("data"), typeTmp));
                handler.putAndNotify(requestId, key, data.getData());
            }
            if (callback != null) {
                callback.onSuccess(respHeader, data);
            }
        }


    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setHandler(RobotDataHub handler) {
        this.handler = handler;
    }

    public void setRequestId(int requestId) {
        this.requestId = requestId;
    }

    public void setCallback(ResultCallback<T> callback) {
        this.callback = callback;
    }

    public void setApiName(String apiName) {
        this.apiName = apiName;
    }
}
