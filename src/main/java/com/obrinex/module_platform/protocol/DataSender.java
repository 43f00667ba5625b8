/*
 * Routes JSON requests for one device session. request reads "type" and sends MQTT payloads to the
 * protocol and HTTP calls through OkHttpUtil; Module calls go to the protocol, to the protocol's
 * DataCache, or to a registered sub-module receiver. The protocol comes from ProtocolFactory at
 * construction and owns the cache, so every cache helper here needs a non-null protocol. HTTP
 * responses that carry a name are written to that cache. Sub-modules attach through
 * addModuleDataListener, which registers their receiver on the protocol.
 */
package com.obrinex.module_platform.protocol;

import app.callback.Requester;
import app.device.framework.callback.ResultCallback;
import logging.ErrorLogger;
import logging.Logger;
import moduleapi.DeviceSession;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.obrinex.econetwork.okhttp.OkHttpUtil;
import com.obrinex.econetwork.okhttp.OkMethod;
import com.obrinex.econetwork.okhttp.RequestData;
import com.obrinex.econetwork.okhttp.ResponseCallback;
import com.obrinex.module_platform.exposed.RobotSimpleApi;
import com.obrinex.module_platform.exposed.ExtendedRobotApi;
import com.obrinex.module_platform.exposed.StubRobotApi;

import robot.iot.property.IotPropertyHandler;
import com.obrinex.module_sdk.bean.HttpObject;
import com.obrinex.module_sdk.bean.MQTTObject;
import com.elnolor.lib_iot_client.IOTPayload;
import com.elnolor.lib_iot_client.IOTPayloadType;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

public class DataSender implements Requester {
    private String tag = "DataSender";
    private BaseProtocol protocol;
    private DeviceSession moduleApi;
    private Context context;

    public DataSender(Context context, DeviceSession remoteApi) {
        this.context = context;
        moduleApi = remoteApi;
        // Null when the session's vendor matches no ProtocolFactory case; the constructor, the
        // robot branch of handleModule and the listener methods check for that.
        protocol = ProtocolFactory.create(remoteApi);
        // Sessions of these two types skip initialize and the "robot" receiver registration, so
        // they get reports only through receivers added later.
        if(remoteApi instanceof RobotSimpleApi ||remoteApi instanceof StubRobotApi ){
            Logger.info("ModulePlatform","DataSender robotApi instanceof RobotSimpleApi");
        }else {
            if (protocol != null) {
                // initialize runs before registerReceiver, which subscribes the device to the
                // receiver's tags.
                protocol.initialize(context);
                protocol.registerReceiver("robot",remoteApi.getDateReceiver());
            }
            Logger.info("ModulePlatform","DataSender 2");
        }

    }

    @Override
    public void request(String paramsJson, ResultCallback resultCallback) {
        Logger.debug(tag, "sendData called() payloadString=" + paramsJson);
        JsonParser parser = new JsonParser();
        // Example: {"type":"Module","data":{"name":"get_cache_data","requestKey":"k"}} reaches
        // handleModule as this whole object. A type that matches no branch calls neither callback
        // method.
        JsonElement params = parser.parse(paramsJson);
        String type = params.getAsJsonObject().get("type").getAsString();
        if ("MQTT".equals(type)) {
            // The data object is serialized back to text and parsed by fastjson into MQTTObject.
            MQTTObject object = JSON.parseObject(params.getAsJsonObject().get("data").toString(), MQTTObject.class);
            handleMqtt(object, resultCallback);
        } else if ("HTTP".equals(type)) {
            JsonElement httpParams = params.getAsJsonObject().get("data");
            handleHttp(httpParams, resultCallback);
        } else if ("Module".equals(type)) {
            handleModule(params, resultCallback);
        }
    }

    private void handleModule(JsonElement params, ResultCallback resultCallback) {
        JsonElement httpParams = params.getAsJsonObject().get("data");
        // The name picks the route: "robot", "save_cache" and "get_cache_data" are reserved, and
        // any other name is looked up as a sub-module receiver key.
        String moduleName = httpParams.getAsJsonObject().get("name").getAsString();
        if ("robot".equals(moduleName)) {
            if (protocol == null) {
                resultCallback.onError(0, "no protocol client");
                return;
            }
            // Gets only the data object, not the outer request.
            protocol.handleRequest(httpParams, resultCallback);
        } else if ("save_cache".equals(moduleName)) {
            handleSaveCache(httpParams, resultCallback);
        } else if ("get_cache_data".equals(moduleName)) {
            handleGetCache(httpParams, resultCallback);
        } else {//子模块进入
            try {
                // A missing requestKey throws here and ends in the catch below, which reports the
                // error to the callback.
                String requestKey = httpParams.getAsJsonObject().get("requestKey").getAsString();
                // An empty name or key returns without calling the callback.
                if (TextUtils.isEmpty(moduleName) || TextUtils.isEmpty(requestKey)) {
                    Logger.info(tag, "basicProtClient.getDataReceiverList() module name or params is null");
                    return;
                }
                String data = "";
                // An explicit JSON null for params is a non-null JsonNull here, so data becomes
                // the text "null".
                if(httpParams.getAsJsonObject().has("params") && httpParams.getAsJsonObject().get("params")!=null){
                    data = httpParams.getAsJsonObject().get("params").toString();
                }
                // A null protocol makes this throw, and the catch reports it through onError.
                if (protocol.getReceivers() == null) {
                    Logger.info(tag, "basicProtClient.getDataReceiverList() no key=" + moduleName);
                } else {
                    ReceiverEntry moduleDataReceiverEntry = protocol.getReceivers().get(moduleName);
                    if (moduleDataReceiverEntry != null) {
                        if (moduleDataReceiverEntry.getReceiver() != null) {
                            // The receiver first gets the data through receiveData, then the whole
                            // original request and the callback through sendRequest.
                            moduleDataReceiverEntry.getReceiver().receiveData(requestKey, data);
                            moduleDataReceiverEntry.getReceiver().sendRequest(params.toString(), resultCallback);
                        }
                    } else {
                        // Unknown module names are only logged; the callback is not called.
                        Logger.info(tag, "basicProtClient.getDataReceiverList() no key=" + moduleName);
                    }
                }
            } catch (Exception e) {
                ErrorLogger.report(e);
                resultCallback.onError(0, e.toString());
            }
        }
    }

    private void handleGetCache(JsonElement httpParams, ResultCallback resultCallback) {
        // Answers with the Gson JSON of the cached value, so a cached String abc comes back quoted
        // as "abc"; a missing key gives onError with an empty message.
        String key = httpParams.getAsJsonObject().get("requestKey").getAsString();
        if (protocol.cache.get(key) != null) {
            resultCallback.onSuccess(new Gson().toJson(protocol.cache.get(key)));
        } else {
            resultCallback.onError(0, "");
        }
    }

    private void handleSaveCache(JsonElement httpParams, ResultCallback resultCallback) {
        String key = httpParams.getAsJsonObject().get("requestKey").getAsString();
        Object cacheObj = protocol.cache.get(key);
        if (cacheObj == null) {
            // A first value is kept as text, or, an object (a module's OTA state), as its JSON tree.
            JsonElement params = httpParams.getAsJsonObject().get("params");
            protocol.cache.put(key, params.isJsonPrimitive() ? params.getAsString() : params);
            resultCallback.onSuccess( "save successful");
            return;
        } else if (cacheObj instanceof String) {
            // Replaces a cached String; params must be a JSON primitive, or getAsString throws out
            // of this method. The callback gets the new value, not a fixed message.
            String value = httpParams.getAsJsonObject().get("params").getAsString();
            protocol.cache.put(key, value);
            resultCallback.onSuccess(value);
            return;
        } else {
            try {
                // Converts params to the class of what is cached, e.g. a JsonObject stored by the
                // first save stays a JsonObject.
                Object dataObj = new Gson().fromJson(httpParams.getAsJsonObject().get("params"), cacheObj.getClass());
                // A JSON null for params yields null, which keeps the old value but still reports
                // success.
                if (dataObj != null) {
                    protocol.cache.put(key, dataObj);
                }
                resultCallback.onSuccess("save successful");
                return;
            } catch (JsonParseException e) {
                resultCallback.onError(0, "failed to save to cache");
            }
        }
    }

    public void handleMqtt(MQTTObject mqttObject, ResultCallback resultCallback) {
        protocol.handleMqtt(mqttObject, resultCallback);
    }

    /**
     * 处理Http请求
     */
    private void handleHttp(JsonElement httpParams, ResultCallback resultCallback) {
        // name is the cache key for the response; params must be a JSON primitive and is sent as
        // the raw request body.
        String name = httpParams.getAsJsonObject().get("name").getAsString();
        RequestData requestData = new RequestData();
        HttpObject httpObject = new Gson().fromJson(httpParams, HttpObject.class);
        String params = httpParams.getAsJsonObject().get("params").getAsString();
        requestData.setBody(params);
        // Without the auth-header flag the call goes through request, with it through
        // sendSignedRequest; type 1 selects POST and any other value GET. The two callbacks are
        // otherwise the same.
        if (!httpObject.isRequestWithAuthHeader()) {
            requestData.setUrl(httpObject.getUrl());
            OkHttpUtil.getInstance(context.getApplicationContext()).request(httpObject.getType() == 1 ? OkMethod.POST : OkMethod.GET, requestData, new ResponseCallback<String>() {
                @Override
                public void onSuccess(String data) {
                    Logger.debug(tag, "http callback success=" + data);
                    if (!TextUtils.isEmpty(name)) {
                        // The raw response is cached under name, which replaces earlier data and
                        // notifies DataCache listeners for that key.
                        protocol.cache.put(name, data);
                        if ("robot_info_setnickname".equals(name)) {
                            try {
                                // For a nickname change the new name is read from the request
                                // body, e.g. {"nick":"Rex"} sets nickName to "Rex"; a body without
                                // it leaves nickName as it was.
                                String nickName = new JsonParser().parse(params).getAsJsonObject().get("nick").getAsString();
                                moduleApi.getIotDeviceInfo().nickName = nickName;
                            } catch (Exception ignored) {
                            }
                        }
                    }
                    resultCallback.onSuccess(data);
                }

                @Override
                public void onFailed(String error) {
                    Logger.debug(tag, "http callback failed=" + error);
                    resultCallback.onError(0, error);
                }
            });
        } else {
            requestData.setUrl(httpObject.getUrl());
            OkHttpUtil.getInstance(context.getApplicationContext()).sendSignedRequest(httpObject.getType() == 1 ? OkMethod.POST : OkMethod.GET, requestData, new ResponseCallback<String>() {
                @Override
                public void onSuccess(String data) {
                    Logger.debug(tag, "http callback success=" + data);
                    if (!TextUtils.isEmpty(name)) {
                        protocol.cache.put(name, data);
                        if ("robot_info_setnickname".equals(name)) {
                            try {
                                String nickName = new JsonParser().parse(params).getAsJsonObject().get("nick").getAsString();
                                moduleApi.getIotDeviceInfo().nickName = nickName;
                            } catch (Exception ignored) {
                            }
                        }
                    }
                    resultCallback.onSuccess(data);
                }

                @Override
                public void onFailed(String error) {
                    Logger.debug(tag, "http callback failed=" + error);
                    resultCallback.onError(0, error);
                }
            });
        }


    }

    public void addModuleDataListener(ExtendedRobotApi configRequest) {
        if(configRequest==null){
            Logger.debug(tag,"addModuleDataListener moduleApi = null");
            return;
        }
        if (protocol != null) {
            // The session's device name is the receiver key, which handleModule later looks up by
            // module name and removeModuleDataListener removes.
            protocol.registerReceiver(configRequest.getDeviceName(), configRequest.getDateReceiver());
        }
        // IotPropertyHandler protocols also get the session through initFromPlatform, after its
        // receiver is registered.
        if (protocol != null && protocol instanceof IotPropertyHandler) {
            ((IotPropertyHandler) protocol).initFromPlatform(context, configRequest);
        }
    }


    public BaseProtocol getProtocol() {
        return protocol;
    }

    public Context getContext() {
        return context;
    }


    /** As request, its answer handed to a ResponseCallback. */
    public void send(String paramsJson, final callback.ResponseCallback callback) {
        request(paramsJson, new ResultCallback() {
            @Override
            public void onSuccess(String result) {
                callback.onSuccess(result);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                callback.onError(errorCode, errorMsg);
            }
        });
    }

    public DataCache getDataCache() {
        return getCache();
    }

    public DataCache getCache() {
        // Throws NullPointerException when the factory found no protocol.
        return protocol.cache;
    }

    /** The robot's last value under key, as the cache keeps it. */
    public Object get(String key) {
        return getCache().get(key);
    }

    /** Where a robot's report receiver keeps what it parses: the cache. */
    public DataCache getResponseCallback() {
        return getCache();
    }

    public DeviceSession getModuleApi() {
        return moduleApi;
    }

    /**
     * 模拟从iot报文进入的数据
     */
    public void simulateReceive(String topic, String  payloadJson) {
        JsonObject body = new JsonObject();
        JsonObject data = new JsonObject();
        // payloadJson must be a JSON object; it becomes body.data, e.g. {"battery":80} turns into
        // {"body":{"data":{"battery":80}}}.
        data.add("data",new Gson().fromJson(payloadJson,JsonObject.class));
        body.add("body", data);
        IOTPayload<String> payload = new IOTPayload(IOTPayloadType.JSON,new Gson().toJson(body));
        // The topic argument is passed as the report key that receivers' tags are matched against,
        // and an empty string is passed as the topic.
        protocol.onReceivePayload(topic,payload,"");
    }

    public void removeModuleDataListener(String devIden) {
        if(protocol!=null){
            // Removes the receiver only; its tags stay subscribed on the device.
            protocol.unregisterReceiver(devIden);
        }
    }

    public void removeListeners(String[] reportKeys) {
        if(protocol!=null){
            protocol.unregisterListeners(reportKeys);
        }
    }


}
