/*
 * Turns app requests into JSON messages for a robot over an IoT client, and turns the replies back
 * into callback results. handleMqtt wraps an MQTTObject's params in a header/body payload and has
 * buildRequestJson serialize it, stamping a bdTaskID into non-empty data. It then either sends a
 * request whose reply goes through handleResponse, or, with no callback, a one-way message.
 * handleResponse fails the callback on any body code other than "0" and otherwise returns the
 * data, caching headers that carry a firmware version under sessionId. handleRequest answers local
 * queries from the session's device info.
 */
package com.obrinex.module_platform.protocol.ecoprotocol;

import android.content.Context;
import android.text.TextUtils;

import androidx.collection.ArrayMap;

import analytics.Analytics;
import app.device.framework.callback.ResultCallback;
import com.obrinex.module_platform.protocol.BaseProtocol;
import com.obrinex.module_sdk.bean.MQTTObject;
import com.obrinex.robot.robotdata.ecoprotocol.api.BaseBody;
import com.obrinex.robot.robotdata.ecoprotocol.api.BaseRespBody;
import com.obrinex.module_sdk.bean.RobotInfoObject;
import com.elnolor.lib_iot_client.IOTDeviceInfo;
import com.elnolor.lib_iot_client.IOTPayload;
import com.elnolor.lib_iot_client.IOTPayloadType;
import com.elnolor.lib_iot_client.IOTResponseListener;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import moduleapi.DeviceSession;
import logging.ErrorLogger;
import logging.Logger;

import java.util.Random;

public class EcoProtocol extends BaseProtocol {

    /**
     * Stays at the int default of 0 unless set elsewhere; handleResponse uses it as the session
     * slot when caching the header.
     */
    private int sessionId;

    /**
     * Both handleRequest and handleMqtt read moduleApi for device info and the IoT device, so the
     * session must be supplied here.
     */
    public EcoProtocol(DeviceSession session) {
        moduleApi = session;
    }

    @Override
    public void initialize(Context context) {

    }

    @Override
    public void handleRequest(JsonElement request, ResultCallback callback) {
        // request must be a JSON object with a string requestKey, and the key is read before the
        // device-info check.
        String requestKey = request.getAsJsonObject().get("requestKey").getAsString();

        Gson gson = new Gson();

        IOTDeviceInfo iotDeviceInfo = moduleApi.getIotDeviceInfo();

        // Without device info the caller gets an error.
        if (null == iotDeviceInfo) {
            callback.onError(0, "no device info");
            return;
        }

        // Only "robot_info" is answered; any other key gets an error.
        if (requestKey.equals("robot_info")) {
            RobotInfoObject robotInfoObject = RobotInfoObject.fromIOTDeviceInfo(iotDeviceInfo);
            callback.onSuccess(gson.toJson(robotInfoObject));
        } else {
            callback.onError(0, "no answer to " + requestKey);
        }
    }

    @Override
    public void handleMqtt(MQTTObject object, ResultCallback callback) {

        String requestName = object.getName();

        // The header is always a fresh RequestHeader. The body is set only when params exist,
        // which also decides which branch buildRequestJson takes.
        BaseRequestPayload payload = new BaseRequestPayload();
        payload.setHeader(new RequestHeader());
        if (null != object.getParams()) {
            payload.setBody(new BaseBody(object.getParams()));
        }

        long refTime = System.currentTimeMillis();
        String json = buildRequestJson(payload, object);
        Logger.debug(TAG, "=== mqtt interceptor spend time: " + (System.currentTimeMillis() - refTime));

        IOTPayload<String> iotPayload = new IOTPayload<>(IOTPayloadType.JSON, json);

        Logger.error(TAG, "sendRequest name=" + requestName + "iotpayload=" + iotPayload.getPayload());
        if (callback != null) {
            // The comparison ignores case, so "getota" also takes this 5000 ms path with a count
            // argument of 3, and failures here raise no Analytics event.
            if (CommandNames.GET_OTA.equalsIgnoreCase(requestName)) {
                moduleApi.getIotDevice().SendRequest(requestName, iotPayload, 5000L, 3, new IOTResponseListener<IOTPayload<String>>() {
                    @Override
                    public void onResponse(IOTPayload<String> response) {
                        ErrorLogger.error(TAG, "onResponse=" + response.getPayload());
                        handleResponse(response.getPayload(), callback);
                    }

                    @Override
                    public void onErr(int errCode, String errMsg) {
                        ErrorLogger.error(TAG, "name=" + requestName + "onErr=" + errCode + " errMsg=" + errMsg);
                        callback.onError(errCode, errMsg);
                    }
                });
            } else {

                moduleApi.getIotDevice().SendRequest(requestName, iotPayload, 15000L, new IOTResponseListener<IOTPayload<String>>() {
                    @Override
                    public void onResponse(IOTPayload<String> response) {
                        ErrorLogger.error(TAG, "onResponse=" + response.getPayload());
                        handleResponse(response.getPayload(), callback);
                    }

                    @Override
                    public void onErr(int errCode, String errMsg) {
                        // Failures on the normal path are also tracked as an MQTTRequestFail event
                        // with the name, code, reason and params string. request_parameter is null
                        // when there were no params.
                        ArrayMap<String, String> map = new ArrayMap<>();
                        map.put("request_name", requestName);
                        map.put("error_code_info", String.valueOf(errCode));
                        map.put("fail_reason", errMsg);
                        map.put("request_parameter", object.getParams() != null ? object.getParams().toString() : null);
                        Analytics.getInstance().trackEvent("MQTTRequestFail", map);
                        ErrorLogger.error(TAG, "name=" + requestName + "onErr=" + errCode + " errMsg=" + errMsg);
                        callback.onError(errCode, errMsg);
                    }
                });
            }

        } else {
            // With no callback nothing listens for a reply, so the message is sent one-way and
            // handleResponse never runs.
            moduleApi.getIotDevice().SendMessage(requestName, iotPayload);
        }
    }


    /**
     * Returns "{}" when either argument is null or anything in the tree walk throws, for example a
     * body that is not a JSON object. Callers therefore always get a JSON string.
     */
    protected String buildRequestJson(BaseRequestPayload payload, MQTTObject object) {
        if (null == payload || object == null) {
            return new JsonObject().toString();
        }

        // With no params the body was never set, so plain serialization is enough and no bdTaskID
        // is added.
        if (null == object.getParams()) {
            return new Gson().toJson(payload);
        }
        try {
            JsonElement tree = new Gson().toJsonTree(payload);
            JsonObject root = tree.getAsJsonObject();
            // non-empty request data gets a bdTaskID made of the current time and a three-digit random number
            if (root.has(ProtocolKeys.BODY_KEY) && root.get(ProtocolKeys.BODY_KEY).getAsJsonObject().has(ProtocolKeys.DATA_KEY)) {
                JsonElement data = root.get(ProtocolKeys.BODY_KEY).getAsJsonObject().get(ProtocolKeys.DATA_KEY);
                if (data.isJsonObject() && data.getAsJsonObject().size() > 0 && !data.getAsJsonObject().has("bdTaskID")) {
                    Random random = new Random();
                    // nextInt(899) yields 0 to 898, so temp ranges from 100 to 998. With
                    // currentTimeMillis 5000 and a draw of 42, the ID is "5000142". A bdTaskID the
                    // caller already set is kept.
                    int temp = random.nextInt(899) + 100;
                    String bdtaskid = "" + System.currentTimeMillis() + temp;
                    data.getAsJsonObject().addProperty("bdTaskID", bdtaskid);
                }
            }
            return root.toString();
        } catch (Exception e) {
            return new JsonObject().toString();
        }
    }

    /**
     * response must be JSON whose body object holds code and msg strings; a missing body or field
     * throws instead of reaching the callback. A null callback is allowed, in which case the reply
     * is only parsed and the header cached.
     */
    public void handleResponse(String response, ResultCallback callback) {
        Gson g = new Gson();
        JsonElement root = new JsonParser().parse(response);
        JsonObject body = root.getAsJsonObject().getAsJsonObject(ProtocolKeys.BODY_KEY);


        RespHeader header = g.fromJson(root.getAsJsonObject().getAsJsonObject(ProtocolKeys.HEADER_KEY), RespHeader.class);

        // headers carrying a firmware version are cached
        if (header != null && !TextUtils.isEmpty(header.getFwVer())) {
            cache.put(sessionId, ProtocolKeys.RESP_HEADER_CACHE_KEY, header);
        }

        BaseRespBody<JsonObject> respBody = new BaseRespBody();
        respBody.setCode(body.get(ProtocolKeys.CODE_KEY).getAsString());
        respBody.setMsg(body.get(ProtocolKeys.MSG_KEY).getAsString());

        if (!"0".equals(respBody.getCode())) {
            if (null != callback) {
                // The code is parsed as an int, so "3" gives onError(3, msg), and a non-numeric
                // code throws NumberFormatException.
                callback.onError(Integer.valueOf(respBody.getCode()), respBody.getMsg());
            }
            return;
        }

        if (null != callback) {
            // Success returns only body.data when that key exists, otherwise the whole body
            // including code and msg. A data field that is explicitly JSON null serializes as
            // "null".
            if (body.get(ProtocolKeys.DATA_KEY) != null) {
                callback.onSuccess(new Gson().toJson(body.get(ProtocolKeys.DATA_KEY)));
            } else {
                callback.onSuccess(new Gson().toJson(body));
            }
        }
    }
}
