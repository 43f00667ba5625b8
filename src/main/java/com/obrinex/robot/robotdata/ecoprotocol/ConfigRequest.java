/*
 * Tracks one request and turns its JSON response into results that are published on a RobotDataHub
 * and passed to a callback. parseResponse reads body.code and body.msg. A code other than "0" goes
 * through notifyFail, which publishes a failed RobotMsgBean under apiName and then calls onFail.
 * On success, each key configured in DataKeyConfig whose response key is present in the body is
 * parsed into its configured class and published under "CALCED_" plus that key. All of the parsed
 * keys are then published together under apiName and passed to onSuccess.
 */
package com.obrinex.robot.robotdata.ecoprotocol;

import com.obrinex.robot.map.ResultCallback;
import com.obrinex.robot.robotdata.ecoprotocol.api.BaseRespBody;
import com.obrinex.robot.robotdata.ecoprotocol.api.DataKeyConfig;
import com.obrinex.robot.robotdata.ecoprotocol.api.NameConfig;
import com.obrinex.robot.robotdata.ecoprotocol.api.RespHeader;
import com.obrinex.robot.robotmanager.RobotDataHub;
import com.obrinex.robot.robotmanager.RobotMsgBean;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * 收发指令依赖类
 */
public class ConfigRequest {
    private RobotDataHub handler;

    private int requestId;

    private ResultCallback callback;
    private String apiName;

    public ConfigRequest(String apiName,  RobotDataHub handler, ResultCallback callback) {
        this.apiName = apiName;
        this.handler = handler;
        // The id is drawn once here, and every notification for this request carries it unless
        // setRequestId replaces it.
        requestId = RobotMsgBean.generateRequestID();
        this.callback = callback;
    }


    public RobotDataHub getHandler() {
        return handler;
    }

    public int getRequestId() {
        return requestId;
    }

    public String getApiName() {
        return apiName;
    }


    public ResultCallback getCallback() {
        return callback;
    }

    /**
     * The failure reaches the hub before the callback runs, so hub listeners see it even when
     * callback is null.
     */
    public void notifyFail(int code, String msg) {
        RobotMsgBean bean = new RobotMsgBean(requestId, apiName, false, code, msg);
        ProtCommData protCommData = new ProtCommData(bean);
        handler.putAndNotify(requestId, apiName, protCommData);
        if(callback != null){
            callback.onFail(code, msg);
        }
    }

    /**
     * 解析返回数据
     */
    public void parseResponse(String result) {
        Gson gson = new Gson();
        // parse and getAsJsonObject throw on malformed or non-object JSON. Nothing here catches
        // that, so in that case neither the hub nor the callback hears of it.
        JsonElement respData = new JsonParser().parse(result);
        JsonObject jobject = respData.getAsJsonObject();

        //解析body
        JsonObject child = jobject.getAsJsonObject("body");

        // The header is read from the same root object as the body. If the header is absent, Gson
        // gives a null RespHeader, and that null is still passed on.
        JsonObject headerjobject = respData.getAsJsonObject();
        RespHeader respHeader = gson.fromJson(headerjobject.getAsJsonObject("header"), RespHeader.class);

        // Any code other than "0" is a failure, published and reported as notifyFail does. As in
        // EcoRequest, Integer.valueOf throws if the code is not numeric.
        BaseRespBody data = new BaseRespBody();
        data.setCode(child.get("code").getAsString());
        data.setMsg(child.get("msg").getAsString());
        if (!"0".equals(data.getCode())) {
            notifyFail(Integer.valueOf(data.getCode()), data.getMsg());
            return;
        }

        // LinkedHashMap keeps the order in which keys were visited, but that order comes from a
        // HashMap key set, so it is not a fixed order.
        LinkedHashMap<String, Object> results = new LinkedHashMap<>();
        DataKeyConfig dataKeyConfig = new DataKeyConfig();
        HashMap<String, NameConfig> nameConfigs = dataKeyConfig.getConfigData();
        // Example: the body {"code":"0","msg":"ok","X":{..}} with one config whose response key is
        // "X" produces one publish under "CALCED_X" holding {X: obj}, then one under apiName
        // holding the same map. Configured keys missing from the body are skipped without notice.
        for (String key : nameConfigs.keySet()) {
            String lastKey = nameConfigs.get(key).getRespClassKey();
            if (child.getAsJsonObject().get(lastKey) != null) {
                Object object = gson.fromJson(child.getAsJsonObject().get(lastKey), nameConfigs.get(key).getRespClassStr());
                results.put(lastKey, object);

                // The per-key message is named "CALCED_" plus the key, not apiName, so listeners
                // can watch a single key.
                RobotMsgBean bean = new RobotMsgBean(requestId, "CALCED_" + lastKey, true);
                // Each per-key entry carries its own BaseRespBody holding only that key's parsed object.
                LinkedHashMap<String, Object> keyResult = new LinkedHashMap<>();
                keyResult.put(lastKey, object);
                BaseRespBody keyData = new BaseRespBody();
                keyData.setCode(data.getCode());
                keyData.setMsg(data.getMsg());
                keyData.setData(keyResult);
                ProtCommData respData1 = new ProtCommData(bean, respHeader, keyData);
                handler.putAndNotify(requestId, "CALCED_" + lastKey, respData1);
            }
        }

        data.setData(results);

        // The combined publish under apiName comes after all of the per-key publishes, then the
        // callback gets the same body.
        RobotMsgBean bean = new RobotMsgBean(requestId, apiName, true);
        ProtCommData combined = new ProtCommData(bean, respHeader, data);
        handler.putAndNotify(requestId, apiName, combined);

        if(callback != null){
            callback.onSuccess(respHeader, data);
        }
    }

    public void setHandler(RobotDataHub handler) {
        this.handler = handler;
    }

    public void setRequestId(int requestId) {
        this.requestId = requestId;
    }

    public void setApiName(String apiName) {
        this.apiName = apiName;
    }

    public void setCallback(ResultCallback callback) {
        this.callback = callback;
    }
}
