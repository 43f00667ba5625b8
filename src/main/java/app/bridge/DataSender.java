/*
 * Routes JSON requests from callers to HTTP, MQTT or module handlers, and keeps responses in the
 * protocol client's cache. request parses the payload and switches on its "type" field. HTTP
 * results are cached under the request name. A module request either goes to the protocol client,
 * reads or writes the cache, or is forwarded to the receiver registered under the module name. The
 * client comes from ClientFactory in the constructor and is null when the vendor is not
 * recognized, and every cache read and write goes through client.cache.
 */
package app.bridge;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.obrinex.econetwork.okhttp.NetRequest2;
import com.obrinex.econetwork.okhttp.OkHttpUtil;
import com.obrinex.econetwork.okhttp.OkMethod;
import com.obrinex.log_system.logging.Logger;
import com.obrinex.module_platform.exposed.ExtendedRobotApi;
import com.obrinex.module_platform.exposed.RobotDeviceApi;
import com.obrinex.module_platform.exposed.RobotSimpleApi;
import com.obrinex.module_platform.exposed.StubRobotApi;
import com.obrinex.module_platform.protocol.ReceiverEntry;
import com.obrinex.module_sdk.bean.HttpObject;
import com.obrinex.module_sdk.bean.MQTTObject;
import com.elnolor.lib_iot_client.IOTPayload;
import com.elnolor.lib_iot_client.IOTPayloadType;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import robot.iot.property.IotPropertyHandler;
import app.callback.Requester;
import app.device.framework.callback.ResultCallback;

public class DataSender implements Requester {

    private String tag = "DataSender";

    private Context context;
    private RobotDeviceApi platform;
    private BaseProtocolClient client;

    public DataSender(Context context, RobotDeviceApi robotApi) {
        this.context = context;
        this.platform = robotApi;
        client = ClientFactory.createClient(robotApi);
        // Simple and stub platforms still get a client from the factory, but it is never
        // initialized and no "robot" receiver is registered for it.
        if (robotApi instanceof RobotSimpleApi || robotApi instanceof StubRobotApi) {
            Logger.debug("ModulePlatform", "DataSender robotApi instanceof RobotSimpleApi");
        } else {
            if (client != null) {
                client.initialize(context);
                // Registers the platform's own receiver under the name "robot"; registerReceiver
                // also re-registers the client as the device report listener for every tag
                // collected so far.
                client.registerReceiver("robot", robotApi.getDateReceiver());
            }
            Logger.debug("ModulePlatform", "DataSender 2");
        }
    }

    /**
     * Looks up the "requestKey" string and returns the value serialized with Gson, so a cached
     * String comes back as a quoted JSON string; a missing value reports error code 0 with an
     * empty message.
     */
    private void handleGetCache(JsonElement jsonObject, final ResultCallback resultCallback) {
        String cacheKey = jsonObject.getAsJsonObject().get("requestKey").getAsString();
        if (client.cache.get(cacheKey) != null) {
            resultCallback.onSuccess(new Gson().toJson(client.cache.get(cacheKey)));
        } else {
            resultCallback.onError(0, "");
        }
    }

    /**
     * "name" and "params" must both be present, with "params" as a JSON string, or this throws
     * before any request is sent; the other fields are bound to HttpObject.
     */
    private void handleHttp(JsonElement jsonObject, ResultCallback resultCallback) {
        String name = jsonObject.getAsJsonObject().get("name").getAsString();
        NetRequest2 netRequest = new NetRequest2();
        HttpObject httpObject = new Gson().fromJson(jsonObject, HttpObject.class);
        String params = jsonObject.getAsJsonObject().get("params").getAsString();
        netRequest.setParams(params);
        netRequest.setUrl(httpObject.getUrl());

        // Type 1 selects POST and any other value selects GET; requests with the auth flag go
        // through sendSignedRequest, the rest go through request, and both callbacks do the same
        // work.
        if (httpObject.isRequestWithAuthHeader()) {
            OkHttpUtil.getInstance(context.getApplicationContext()).sendSignedRequest(httpObject.getType() == 1 ? OkMethod.POST : OkMethod.GET, netRequest, new
                    com.obrinex.econetwork.okhttp.ResultCallback<String>() {
                        @Override
                        public void onSuccess(String success) {
                            Logger.trace(tag, "http callback success=" + success);
                            // A non-empty name caches the raw response text under that name, where
                            // a get_cache_data request can read it back.
                            if (!TextUtils.isEmpty(name)) {
                                client.cache.put(name, success);
                                // For this name the nickname is taken from the params that were
                                // sent, not from the response; for example, params
                                // {"nick":"Kitchen"} sets nickName to Kitchen, and params that do
                                // not parse this way are ignored.
                                if ("robot_info_setnickname".equals(name)) {
                                    try {
                                        String nick = new JsonParser().parse(params).getAsJsonObject().get("nick").getAsString();
                                        platform.getIotDeviceInfo().nickName = nick;
                                    } catch (Exception e) {
                                    }
                                }
                            }
                            resultCallback.onSuccess(success);
                        }

                        @Override
                        public void onFailed(String s) {
                            Logger.trace(tag, "http callback failed=" + s);
                            // Failures always report code 0 together with the library's message.
                            resultCallback.onError(0, s);
                        }
                    });

        } else {
            // Unsigned path; its callback mirrors the signed branch above.
            OkHttpUtil.getInstance(context.getApplicationContext()).request(httpObject.getType() == 1 ? OkMethod.POST : OkMethod.GET, netRequest, new com.obrinex.econetwork.okhttp
                    .ResultCallback<String>() {
                @Override
                public void onSuccess(String success) {
                    Logger.trace(tag, "http callback success=" + success);
                    if (!TextUtils.isEmpty(name)) {
                        client.cache.put(name, success);
                        if ("robot_info_setnickname".equals(name)) {
                            try {
                                String nick = new JsonParser().parse(params).getAsJsonObject().get("nick").getAsString();
                                platform.getIotDeviceInfo().nickName = nick;
                            } catch (Exception e) {
                            }
                        }
                    }
                    resultCallback.onSuccess(success);
                }

                @Override
                public void onFailed(String s) {
                    Logger.trace(tag, "http callback failed=" + s);
                    resultCallback.onError(0, s);
                }
            });
        }
    }

    /**
     * jsonObject is the whole request; its "data" object carries "name", which picks the handler,
     * and for forwarded modules it also carries "requestKey" and an optional "params".
     */
    private void handleModule(JsonElement jsonObject, ResultCallback resultCallback) {
        JsonElement moduleParams = jsonObject.getAsJsonObject().get("data");

        String moduleName = moduleParams.getAsJsonObject().get("name").getAsString();

        // "robot" commands go to the protocol client itself, not to a registered receiver.
        if ("robot".equals(moduleName)) {
            if (client == null) {
                resultCallback.onError(0, "no protocol client");
                return;
            }
            client.handleRobotCommand(moduleParams, resultCallback);
        } else if ("save_cache".equals(moduleName)) {
            handleSaveCache(moduleParams, resultCallback);
        } else if ("get_cache_data".equals(moduleName)) {
            handleGetCache(moduleParams, resultCallback);
        } else {
            try {
                // Any other name is treated as a registered receiver; a missing requestKey throws
                // here and is reported through the catch below.
                String cmd = moduleParams.getAsJsonObject().get("requestKey").getAsString();
                if (!TextUtils.isEmpty(moduleName) && !TextUtils.isEmpty(cmd)) {
                    String params = "";
                    // params is passed on as JSON text, so a string value keeps its quotes (on
                    // arrives as "on"), and an explicit JSON null is a JsonNull element that
                    // arrives as the text null.
                    if (moduleParams.getAsJsonObject().has("params") && moduleParams.getAsJsonObject().get("params") != null) {
                        params = moduleParams.getAsJsonObject().get("params").toString();
                    }
                    if (client.getReceivers() != null) {
                        ReceiverEntry target = client.getReceivers().get(moduleName);
                        // When no receiver is registered under this name, only a debug line is
                        // logged and the callback is never called.
                        if (target == null) {
                            Logger.debug(tag, "basicProtClient.getDataReceiverList() no key=" + moduleName);
                            return;
                        }
                        if (target.getReceiver() != null) {
                            // The receiver first gets the command and params, then the full
                            // original request together with the callback.
                            target.getReceiver().receiveData(cmd, params);
                            target.getReceiver().sendRequest(jsonObject.toString(), resultCallback);
                        }
                    } else {
                        Logger.debug(tag, "basicProtClient.getDataReceiverList() no key=" + moduleName);
                    }
                } else {
                    Logger.debug(tag, "basicProtClient.getDataReceiverList() module name or params is null");
                }
            } catch (Exception e) {
                // Missing fields end here. The exception is printed and reported to the callback.
                e.printStackTrace();
                resultCallback.onError(0, e.toString());
            }
        }
    }

    /**
     * The stored value keeps the type already cached: a new key or a String entry is replaced by
     * the "params" string, and any other entry is rebuilt from "params" with Gson into that class.
     */
    private void handleSaveCache(JsonElement jsonObject, ResultCallback resultCallback) {
        String cacheKey = jsonObject.getAsJsonObject().get("requestKey").getAsString();
        Object cache = client.cache.get(cacheKey);
        // A first save answers with a fixed message, while replacing a String echoes the new value
        // back.
        if (cache == null) {
            client.cache.put(cacheKey, jsonObject.getAsJsonObject().get("params").getAsString());
            resultCallback.onSuccess("save successful");
            return;
        }
        if (cache instanceof String) {
            String newCache = jsonObject.getAsJsonObject().get("params").getAsString();
            client.cache.put(cacheKey, newCache);
            resultCallback.onSuccess(newCache);
            return;
        }
        try {
            // keep the type of the value already cached under this key
            Object newCache = new Gson().fromJson(jsonObject.getAsJsonObject().get("params"), cache.getClass());
            // A null Gson result, as for a JSON null params, keeps the old value but still reports
            // success.
            if (newCache != null) {
                client.cache.put(cacheKey, newCache);
            }
            resultCallback.onSuccess("save successful");
        } catch (JsonParseException e) {
            resultCallback.onError(0, "failed to save to cache");
        }

    }

    /**
     * Dispatches on the top-level "type"; an unknown type, including different casing, leaves the
     * callback uncalled. MQTT data is bound with fastjson, while everything else is parsed with
     * Gson.
     */
    @Override
    public void request(String payloadString, ResultCallback resultCallback) {
        Logger.trace(tag, "sendData called() payloadString=" + payloadString);
        JsonParser parser = new JsonParser();
        JsonElement payload = parser.parse(payloadString);
        String dataType = payload.getAsJsonObject().get("type").getAsString();
        if ("MQTT".equals(dataType)) {
            MQTTObject mqttObject = JSON.parseObject(payload.getAsJsonObject().get("data").toString(), MQTTObject.class);
            handleMqtt(mqttObject, resultCallback);
        } else if ("HTTP".equals(dataType)) {
            handleHttp(payload.getAsJsonObject().get("data"), resultCallback);
        } else if ("Module".equals(dataType)) {
            // Module handling receives the whole payload, not only its "data" member.
            handleModule(payload, resultCallback);
        }
    }

    /**
     * Registers the module's receiver under its device name, which later module requests must use
     * as "name" to reach it; an IotPropertyHandler client is also initialized from the module.
     */
    public void addModuleDataListener(ExtendedRobotApi moduleApi) {
        if (moduleApi == null) {
            Logger.trace(tag, "addModuleDataListener moduleApi = null");
            return;
        }
        if (client != null) {
            client.registerReceiver(moduleApi.getDeviceName(), moduleApi.getDateReceiver());
        }
        if (client != null && client instanceof IotPropertyHandler) {
            ((IotPropertyHandler) client).initFromPlatform(context, moduleApi);
        }
    }

    public BaseProtocolClient getClient() {
        return client;
    }

    public Context getContext() {
        return context;
    }

    /**
     * Exposes the client's own cache object, so this needs a client to exist.
     */
    public DataCache getCache() {
        return client.cache;
    }

    public RobotDeviceApi getPlatform() {
        return platform;
    }

    public void handleMqtt(MQTTObject mqttObject, ResultCallback resultCallback) {
        client.handleMqtt(mqttObject, resultCallback);
    }

    /**
     * Wraps data as {"body":{"data":data}} and feeds it to the client as a report for key. data must
     * be a JSON object.
     */
    public void simulateReceive(String key, String data) {
        JsonObject message = new JsonObject();
        JsonObject body = new JsonObject();
        body.add("data", new Gson().fromJson(data, JsonObject.class));

        message.add("body", body);

        IOTPayload<String> p = new IOTPayload<>(IOTPayloadType.JSON, new Gson().toJson(message));

        client.onReceivePayload(key, p, "");
    }

    /**
     * Drops only the named receiver; the device report listener and the keys it was registered
     * with stay in place.
     */
    public void removeListener(String module) {
        if (client != null) {
            client.unregisterReceiver(module);
        }
    }

    /**
     * Unregisters these report keys on the device but leaves the receivers and the client's
     * collected keys unchanged.
     */
    public void removeListeners(String[] moduleKeys) {
        if (client != null) {
            client.unregisterReportListener(moduleKeys);
        }
    }
}
