/*
 * Bridges the protocol client to an IoT device over MQTT. handleMqtt wraps an MQTTObject's params
 * in a header-and-body payload and serializes it through buildRequestJson. It then either sends a
 * one-way message or a request whose reply goes through handleResponse to the callback.
 * handleResponse unwraps the body's code, msg and data and caches a response header that carries a
 * firmware version. handleRobotCommand answers local queries from the device info, and all device
 * access goes through the RobotDeviceApi given to the constructor.
 */
package com.obrinex.module_platform.protocol.ecoprotocol;

import android.content.Context;
import android.text.TextUtils;

import androidx.collection.ArrayMap;

import com.obrinex.bigdata.BigDataReporter;
import com.obrinex.log_system.logging.Logger;
import com.obrinex.module_platform.exposed.RobotDeviceApi;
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

import app.bridge.BaseProtocolClient;
import app.device.framework.callback.ResultCallback;

import java.util.Random;

public class MqttProtocolHandler extends BaseProtocolClient {
    /**
     * Key under which handleResponse caches the response header.
     */
    private int sessionId;

    public MqttProtocolHandler(RobotDeviceApi robotDeviceApi) {
        // Stored in the inherited platform field, which every handler below reads for device info
        // and for the device to send on.
        platform = robotDeviceApi;
    }

    @Override
    public void initialize(Context context) {
    }

    @Override
    public void handleRobotCommand(JsonElement content, ResultCallback callback) {
        // requestKey must be present or this throws. Only "robot_info" is answered; any other key,
        // or no device info, gets an error.
        String requestKey = content.getAsJsonObject().get("requestKey").getAsString();
        Gson gson = new Gson();
        IOTDeviceInfo iotDeviceInfo = platform.getIotDeviceInfo();
        if (iotDeviceInfo != null) {
            if (requestKey.equals("robot_info")) {
                callback.onSuccess(gson.toJson(RobotInfoObject.fromIOTDeviceInfo(iotDeviceInfo)));
                return;
            }
        }
        // Both the missing-info case and the unknown-key case report error code 0.
        callback.onError(0, "no answer to " + requestKey);
    }

    @Override
    public void handleMqtt(MQTTObject mqttObject, ResultCallback callback) {
        String name = mqttObject.getName();
        BaseRequestPayload<Object> requestPayload = new BaseRequestPayload<>();
        // A fresh header on each call means ts and tzm reflect the time this request is built.
        RequestHeader header = new RequestHeader();
        requestPayload.setHeader(header);
        // With no params the body stays null, and Gson leaves null fields out, so the JSON carries
        // only the header.
        if (mqttObject.getParams() != null) {
            BaseBody<Object> body = new BaseBody<>(mqttObject.getParams());
            requestPayload.setBody(body);
        }
        // Only the JSON building is timed, and that is the step that may add bdTaskID.
        long startTime = System.currentTimeMillis();
        String messageJson = buildRequestJson(requestPayload, mqttObject);
        Logger.d(TAG, "=== mqtt interceptor spend time: " + (System.currentTimeMillis() - startTime));
        IOTPayload<String> sendPayload = new IOTPayload<>(IOTPayloadType.JSON, messageJson);
        Logger.f(TAG, "sendRequest name=" + name + "iotpayload=" + sendPayload.getPayload());
        // A null callback means no reply is wanted: the payload goes out through SendMessage and
        // nothing is reported back.
        if (callback != null) {
            // The match ignores case. getOta uses a 5000 ms timeout plus the extra argument 3,
            // while every other name waits 15000 ms.
            if ("getOta".equalsIgnoreCase(name)) {
                platform.getIotDevice().SendRequest(name, sendPayload, 5000L, 3, new IOTResponseListener<IOTPayload<String>>() {
                    @Override
                    public void onResponse(IOTPayload<String> payload) {
                        String responseJson = payload.getPayload();
                        handleResponse(responseJson, callback);
                    }

                    @Override
                    public void onErr(int code, String errorMsg) {
                        // getOta failures are passed straight on, without a report event.
                        callback.onError(code, errorMsg);
                    }
                });
            } else {
                platform.getIotDevice().SendRequest(name, sendPayload, 15000L, new IOTResponseListener<IOTPayload<String>>() {
                    @Override
                    public void onResponse(IOTPayload<String> payload) {
                        String responseJson = payload.getPayload();
                        handleResponse(responseJson, callback);
                    }

                    @Override
                    public void onErr(int code, String errorMsg) {
                        // Before the error is passed on, it is reported as an MQTTRequestFail
                        // event with the name, code, reason and params text; request_parameter is
                        // null when no params were sent.
                        ArrayMap<String, String> properties = new ArrayMap<>();
                        properties.put("request_name", name);
                        properties.put("error_code_info", String.valueOf(code));
                        properties.put("fail_reason", errorMsg);
                        properties.put("request_parameter", mqttObject.getParams() != null ? mqttObject.getParams().toString() : null);
                        BigDataReporter.getInstance().onReportEvent("MQTTRequestFail", properties);
                        callback.onError(code, errorMsg);
                    }
                });
            }
        } else {
            platform.getIotDevice().SendMessage(name, sendPayload);
        }
    }

    /**
     * Returns "{}" for null input or when building the tree throws. It returns plain Gson output
     * when there are no params, and otherwise the payload tree with bdTaskID added where it
     * applies.
     */
    protected String buildRequestJson(BaseRequestPayload payload, MQTTObject mqttObject) {
        if (payload == null || mqttObject == null) {
            return new JsonObject().toString();
        }
        if (mqttObject.getParams() != null) {
            try {
                JsonElement payloadJsonElement = new Gson().toJsonTree(payload);
                JsonObject payloadJsonObject = payloadJsonElement.getAsJsonObject();
                // Each check guards the next: body must exist and hold the data key. If body is
                // not an object, getAsJsonObject throws and the catch returns "{}".
                if (payloadJsonObject.has(ProtocolKeys.BODY_KEY)) {
                    if (payloadJsonObject.get(ProtocolKeys.BODY_KEY).getAsJsonObject().has(ProtocolKeys.DATA_KEY)) {
                        JsonElement dataJsonElement = payloadJsonObject.get(ProtocolKeys.BODY_KEY).getAsJsonObject().get(ProtocolKeys.DATA_KEY);
                        // tag non-empty data objects with a task id made of the time and a 3-digit random number
                        if (dataJsonElement.isJsonObject() && dataJsonElement.getAsJsonObject().size() > 0) {
                            // An existing bdTaskID is kept, so a caller can supply its own.
                            if (!dataJsonElement.getAsJsonObject().has("bdTaskID")) {
                                // nextInt(899) yields 0 to 898, so the suffix runs from 100 to
                                // 998. It is appended to the millisecond time, giving the time
                                // digits followed by, say, 457.
                                int frontRandomInt = new Random().nextInt(899) + 100;
                                String bdTaskId = String.valueOf(System.currentTimeMillis()) + frontRandomInt;
                                dataJsonElement.getAsJsonObject().addProperty("bdTaskID", bdTaskId);
                            }
                        }
                    }
                }
                return payloadJsonObject.toString();
            } catch (Exception e) {
                return new JsonObject().toString();
            }
        }
        // Without params there is no data to tag, so the payload is serialized directly.
        return new Gson().toJson(payload);
    }

    /**
     * Parses a response made of a header and a body and passes the body's result to the callback.
     *
     * @param data     json-in-string
     * @param callback receives the data json on success, the code and msg on error
     */
    public void handleResponse(String data, ResultCallback callback) {
        Gson gson = new Gson();
        JsonParser parser = new JsonParser();
        // The reply must be a JSON object whose body object holds code and msg. Otherwise the
        // lines below throw, and the exception propagates instead of reaching the callback.
        JsonElement response = parser.parse(data);
        JsonObject bodyObj = response.getAsJsonObject().getAsJsonObject(ProtocolKeys.BODY_KEY);
        RespHeader header = gson.fromJson(response.getAsJsonObject().getAsJsonObject(ProtocolKeys.HEADER_KEY), RespHeader.class);
        // Only headers with a non-empty firmware version are cached, so a reply without fwVer
        // leaves the cache untouched.
        if (header != null && !TextUtils.isEmpty(header.getFwVer())) {
            cache.putWithEvent(sessionId, ProtocolKeys.RESP_HEADER_CACHE_KEY, header);
        }
        BaseRespBody<JsonObject> respBody = new BaseRespBody<>();
        respBody.setCode(bodyObj.get(ProtocolKeys.CODE_KEY).getAsString());
        respBody.setMsg(bodyObj.get(ProtocolKeys.MSG_KEY).getAsString());
        // Any code other than the string "0" is an error. Integer.valueOf throws for a non-numeric
        // code such as "ok".
        if (!"0".equals(respBody.getCode())) {
            if (callback != null) {
                callback.onError(Integer.valueOf(respBody.getCode()), respBody.getMsg());
            }

        } else {
            if (callback != null) {
                // A JSON null data value is a JsonNull, not Java null, so it is sent as the string
                // "null". Only a missing data key falls back to sending the whole body.
                if (bodyObj.get(ProtocolKeys.DATA_KEY) != null) {
                    callback.onSuccess(gson.toJson(bodyObj.get(ProtocolKeys.DATA_KEY)));
                } else {
                    callback.onSuccess(gson.toJson(bodyObj));
                }
            }
        }
    }

}
