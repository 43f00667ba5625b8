/*
 * Acts as a process-wide hub that routes JSON requests from modules to the cloud IoT client, to
 * HTTP, to Bluetooth or to another registered module, and fans incoming data back out to
 * registered receivers. sendData reads the envelope's type and data and picks the route. Cloud
 * sends wait until the IoT client is ready, and Bluetooth commands go through handleBluetoothData.
 * Messages arriving on subscribed topics are rebuilt into the same envelope and delivered to
 * receivers keyed by device and topic. The listener maps, the cached device list and the Bluetooth
 * module are shared state, and a Bluetooth create-device command must come before any other
 * Bluetooth command has an effect. initModules instantiates the modules listed in a bundled asset
 * once, by reflection.
 */
package com.obrinex.module_platform_v2.basic;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.log.LogManager;

import com.obrinex.econetwork.RobotCtlUtil;
import com.obrinex.econetwork.okhttp.OkHttpUtil;
import com.obrinex.econetwork.okhttp.OkMethod;
import com.obrinex.econetwork.okhttp.RequestData;
import com.obrinex.econetwork.okhttp.ResponseCallback;
import com.obrinex.module_sdk.bean.HttpObject;
import com.obrinex.module_sdk.bean.Module;
import com.obrinex.robot.robotmanager.RobotManager2;
import com.obrinex.utils.KeyboardUtils;
import com.elnolor.bluetooth_lib_client.client.TypedPayload;
import com.elnolor.bluetooth_sdk.BlueToothModule;
import com.elnolor.bluetooth_sdk.BluetoothDevice2;
import com.elnolor.bluetooth_sdk.CommandSender;
import com.elnolor.bluetooth_sdk.DeviceFactory;
import com.elnolor.bluetooth_sdk.DeviceListener;
import com.elnolor.bluetooth_sdk.DeviceType;
import com.elnolor.lib_iot_client.IotService;
import com.elnolor.lib_iot_client.api.ParamKey;
import com.elnolor.lib_iot_client.util.DataParseUtil;
import com.elnolor.lib_iot_client.util.SharedConfiger;
import com.elnolor.ngiot.NgTechType;
import com.elnolor.ngiot.client.NgIotManager;
import com.elnolor.ngiot.cloud.enums.MqConnectStatus;
import com.elnolor.ngiot.cloud.enums.P2pType;
import com.elnolor.ngiot.techbase.bean.ClientId;
import com.elnolor.ngiot.techbase.bean.MqttMessage;
import com.elnolor.ngiot.techbase.bean.MessagePayload;
import com.elnolor.ngiot.techbase.bean.NgIotMessage;
import com.elnolor.ngiot.techbase.enums.PayloadType;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ModulePlatform {
    private static final String TAG = "ModulePlatformV2";
    private final Context appContext;
    /**
     * Receivers addressed by name when an envelope's type is Module; filled by registerModule.
     */
    private final Map<String, AbstractDataReceiver> modulesByName;
    /**
     * Receivers per subscription, keyed by formatMqttKey of device, module, resource and topic. A
     * key is created on the first registration and removed when its last receiver leaves, which is
     * also the moment the topic is unsubscribed.
     */
    private final Map<String, List<AbstractDataReceiver>> mqttListeners;
    /**
     * Observers of cloud connection status, each told an integer code by notifyConnectStatus.
     */
    private final List<ConnectStatusListener> connectListeners;
    /**
     * Bluetooth event receivers keyed by an arbitrary string; dispatchBluetoothData reads only the
     * COMMON_BLE entry.
     */
    private final Map<String, List<AbstractDataReceiver>> bluetoothListeners;
    /**
     * Guards initModules so the module list is processed once; volatile lets the unlocked first
     * check see the value written inside the lock.
     */
    private volatile boolean initialized = false;
    /**
     * Registered with the IoT manager in the constructor; it forwards every status change to
     * notifyConnectStatus.
     */
    private com.elnolor.ngiot.cloud.interfaces.MqConnectListener connectStatusListener = this::notifyConnectStatus;
    /**
     * One listener shared by every subscribe and unsubscribe call, so messages on any subscribed
     * topic arrive at onMessageArrived.
     */
    private iotcallback.MessageListener messageListener = this::onMessageArrived;
    private static volatile ModulePlatform instance = null;
    private final Gson gson = new Gson();
    /**
     * Name filter for Bluetooth scans; a scan command that carries a name replaces it, and the new
     * value stays in use for later scans.
     */
    private String deviceName = "ELNOLOR";
    /**
     * Set only by the create-device command; it is handed to the Bluetooth module as configuration
     * and again when connecting by mac.
     */
    BluetoothDevice2 bluetoothDevice;
    /**
     * Null until a BLAP2 create-device command arrives; until then every Bluetooth command that
     * needs the module skips its action.
     */
    private BlueToothModule bluetoothModule;

    /**
     * Keeps the application context rather than the passed one, because the instance lives as long
     * as the process; getInstance alone calls this, so the status listener is added once.
     */
    private ModulePlatform(Context context) {
        modulesByName = new HashMap<>();
        mqttListeners = new HashMap<>();
        connectListeners = new ArrayList<>();
        bluetoothListeners = new HashMap<>();
        appContext = context.getApplicationContext();
        NgIotManager.addListener(connectStatusListener);
    }

    @SuppressLint("MissingPermission")
    private void checkBluetoothPermission() {}

    /**
     * Handles the create-device command, where jsonObject is the envelope's data, and params must
     * hold a payload object with smartType and an optional key. Only smartType BLAP2 is acted on.
     * The module's receiver is registered before setConfig, and a repeated create command builds a
     * new device and registers a listener again.
     */
    private void initBluetooth(JsonObject jsonObject) {
        if (jsonObject.has("params")) {
            JsonObject payload = jsonObject.get("params").getAsJsonObject().get("payload").getAsJsonObject();
            if (payload == null || !payload.has("smartType")) {
                return;
            }
            String smartType = payload.get("smartType").getAsString();
            JsonElement jsonElement = payload.get("key");
            String key = null;
            if (jsonElement != null) {
                key = jsonElement.getAsString();
            }
            // For example, payload {smartType: BLAP2, key: abc} creates a GOAT device with token
            // abc, while {smartType: BLAP2} with no key or an empty one creates a COMMON device.
            if ("BLAP2".equals(smartType)) {
                if (TextUtils.isEmpty(key)) {
                    bluetoothDevice = DeviceFactory.create(DeviceType.COMMON);
                } else {
                    bluetoothDevice = DeviceFactory.create(DeviceType.GOAT);
                    bluetoothDevice.token = key;
                }
                bluetoothModule = BlueToothModule.getInstance(appContext);
                bluetoothModule.registerReceiver(new DeviceListener() {
                    @Override
                    public void onResult(String name, String data) {
                        LogManager.info(TAG, "onBlueTooth Event topic=" + name + " response=" + data);
                        dispatchBluetoothData(name, "Bluetooth", data);
                    }

                    @Override
                    public String getListenerId() {
                        // Combines this instance's hash with the class name, so every listener
                        // created by the same platform instance reports the same id.
                        return ModulePlatform.this.hashCode() + ModulePlatform.this.getClass().getSimpleName();
                    }

                    @Override
                    public void request(final String name, final TypedPayload payload) {
                        LogManager.info(TAG, "onBlueTooth DataResponse topic=" + name + " payload=" +
                                (payload != null ? (String) payload.getPayload() : "null"));
                        if ("BLUETOOTH_Peri_disconnect_noty".equals(name)) {
                            return;
                        }
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                dispatchBluetoothData(name, "Bluetooth", (String) payload.getPayload());
                            }
                        });
                    }

                    @Override
                    public void requestWithParams(String topic, String taskId, String name, TypedPayload payload) {
                        // Commands that carry a task id go to CommandSender together with this
                        // listener.
                        CommandSender.sendCommand(this, topic, taskId, name, payload);
                    }

                });

                bluetoothModule.setConfig(bluetoothDevice);
            }
        }
    }

    /**
     * Expects a top-level object holding a modules array; the TypeToken supplies the generic list
     * type, which a class literal cannot express.
     */
    private ArrayList<Module> parseModules(final String moduleJson) {
        JsonObject jsonObject = gson.fromJson(moduleJson, JsonObject.class);
        JsonArray jsonArray = jsonObject.getAsJsonArray("modules");
        Type type = new TypeToken<ArrayList<Module>>() {}.getType();
        return gson.fromJson(jsonArray, type);
    }

    /**
     * Fetches the global device list from the portal with a signed POST and reports the entry
     * whose did matches. The callback always gets a string: the matching device JSON, or an empty
     * string on HTTP failure, a non-zero code, a missing devices array, a parse error or no match.
     */
    private void requestDeviceList(String did, RobotCtlUtil.ResultCallback resultCallback) {
        RequestData requestData = new RequestData();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("todo", "GetGlobalDeviceList");
        jsonObject.addProperty("software", "robotui_config");
        jsonObject.addProperty("share", true);
        jsonObject.addProperty("platform", "Android");
        jsonObject.addProperty("aliliving", true);
        jsonObject.addProperty("", KeyboardUtils.getClientInfo(appContext));
        jsonObject.addProperty("channel", SharedConfiger.getString(appContext, ParamKey.channel));
        jsonObject.addProperty("lang", RobotCtlUtil.getOrCreateInstance(appContext).getLanguage().getValue());
        jsonObject.addProperty("userid", ParamKey.getParam(appContext, ParamKey.USERIDKEY));
        // Credentials from buildAuthJson: stored user id, token and resource plus the service
        // realm.
        jsonObject.add("auth", buildAuthJson());
        requestData.setBody(jsonObject.toString());
        requestData.setUrl("https://" + DataParseUtil.getPortalUrl(appContext) + "");
        OkHttpUtil.getInstance(appContext.getApplicationContext()).sendSignedRequest(OkMethod.POST, requestData, new ResponseCallback<String>() {
            @Override
            public void onSuccess(String response) {
                LogManager.info(TAG, "reqDeviceList success=" + response);
                String deviceInfo = "";
                if (!TextUtils.isEmpty(response)) {
                    try {
                        JsonObject data = gson.fromJson(response, JsonObject.class);
                        if (data != null && data.get("code").getAsInt() == 0 && data.get("devices") != null && data.get("devices").isJsonArray()) {
                            JsonArray jsonArray = data.get("devices").getAsJsonArray();
                            // A list that is already cached is kept; the fetched list is stored
                            // only into an empty cache, but the lookup below still uses the
                            // fetched array.
                            if (TextUtils.isEmpty(RobotManager2.getInstance().getDeviceList())) {
                                RobotManager2.getInstance().setDeviceList(data.get("devices").toString());
                            }
                            deviceInfo = findDeviceByDid(jsonArray, did);
                        }
                    } catch (Exception e) {
                        LogUtil.ErrorLogger.logError(e);
                    }
                }
                resultCallback.onResult(deviceInfo);
            }

            @Override
            public void onFailed(String message) {
                LogManager.info(TAG, "reqDeviceList failed=" + message);
                resultCallback.onResult("");
            }
        });
    }

    /**
     * Wraps a Bluetooth event in the same type/data envelope that sendData accepts, with btName
     * COMMON_BLE, the event name, and the parsed data as params. The envelope goes to every
     * COMMON_BLE receiver with no response callback. If the data is not a JSON object, the parse
     * error is logged and params is left out, so receivers still get the event name.
     */
    private void dispatchBluetoothData(String topic, String type, String data) {
        if ("Bluetooth".equals(type)) {
            JsonObject params = new JsonObject();
            params.addProperty("btName", "COMMON_BLE");
            params.addProperty("name", topic);
            try {
                params.add("params", gson.fromJson(data, JsonObject.class));
            } catch (Exception e) {
                LogUtil.ErrorLogger.logError(e);
            }
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("type", type);
            jsonObject.add("data", params);
            List<AbstractDataReceiver> receivers = bluetoothListeners.get("COMMON_BLE");
            if (receivers != null) {
                for (AbstractDataReceiver receiver : receivers) {
                    if (receiver != null) {
                        receiver.receiveData(jsonObject.toString(), null);
                    }
                }
            }
        }
    }

    /**
     * Scans in order and returns the first element whose did is a primitive equal to the requested
     * id, as JSON text; elements without did are skipped. An element that is not an object throws,
     * and the catch then ends the scan with an empty result.
     */
    private String findDeviceByDid(JsonArray jsonArray, String did) {
        String deviceInfo = "";
        try {
            for (JsonElement jsonElement : jsonArray) {
                JsonObject jsonObject = jsonElement.getAsJsonObject();
                if (jsonObject.has("did")) {
                    JsonElement element = jsonObject.get("did");
                    if (element.isJsonPrimitive() && TextUtils.equals(did, element.getAsString())) {
                        return jsonElement.toString();
                    }
                }
            }
        } catch (Exception e) {
            LogUtil.ErrorLogger.logError(e);
        }
        return deviceInfo;
    }

    /**
     * Parses the cached list text as an array before searching; text that cannot be parsed is
     * logged and gives an empty string.
     */
    private String findDeviceInJson(String deviceList, String did) {
        String deviceInfo = "";
        try {
            JsonArray jsonArray = gson.fromJson(deviceList, JsonArray.class);
            deviceInfo = findDeviceByDid(jsonArray, did);
        } catch (Exception e) {
            LogUtil.ErrorLogger.logError(e);
        }
        return deviceInfo;
    }

    /**
     * The create-device command only sets up the device and never uses the callback; any other
     * topic is sent as a request whose reply may reach the callback.
     */
    private void dispatchBluetoothRequest(String jsonStr, callback.ResponseCallback callback, JsonObject jsonObject, String topic) {
        LogManager.debug(TAG, "sendData TYPE_BLUETOOTH : " + jsonStr);
        if (BluetoothCommands.COMMAND_CREATE_BLUETOOTH_DEVICE.equals(topic)) {
            initBluetooth(jsonObject);
        } else {
            sendBluetoothRequest(jsonObject, callback);
        }
    }

    /**
     * Takes the command name and params from the data object and passes them to
     * handleBluetoothData, which looks for its input under payload. If the name is missing, an
     * error is logged and nothing is sent.
     */
    private void sendBluetoothRequest(JsonObject jsonPayload, callback.ResponseCallback callback) {
        LogManager.debug(TAG, "sendBluetoothRequest jsonPayload: " + (jsonPayload != null ? jsonPayload.toString() : ""));
        String topic = "";
        if (jsonPayload == null) {
            return;
        }
        if (jsonPayload.has("name")) {
            topic = jsonPayload.get("name").getAsString();
        }
        JsonObject paramsObject = null;
        if (jsonPayload.has("params") && jsonPayload.get("params") != null) {
            if (jsonPayload.get("params").isJsonObject()) {
                paramsObject = jsonPayload.getAsJsonObject("params");
            } else {
                // Array params are wrapped so they still sit under payload: params [1,2] become
                // {payload: [1,2]}, whereas object params are passed as they are.
                JsonArray paramsArray = jsonPayload.getAsJsonArray("params");
                paramsObject = new JsonObject();
                paramsObject.add("payload", paramsArray);
            }
        }
        if (TextUtils.isEmpty(topic)) {
            LogManager.error(TAG, "sendBluetoothRequest topic is null ");
            return;
        }
        handleBluetoothData(topic, paramsObject, callback);

    }

    /**
     * Maps the data object onto HttpObject for the url, method type and auth flag, and sends the
     * params field, read as a string, as the body. Type 1 means POST and any other value GET. With
     * the auth flag the request goes through the signed path, otherwise through the plain one, and
     * either way a failure reaches the callback with code 0 and the message.
     */
    private void sendHttpRequest(JsonElement jsonElement, callback.ResponseCallback callback) {
        RequestData request = new RequestData();
        HttpObject httpObject = gson.fromJson(jsonElement, HttpObject.class);
        JsonObject jsonObject = jsonElement.getAsJsonObject();
        String params = jsonObject.get("params").getAsString();
        request.setBody(params);
        request.setUrl(httpObject.getUrl());
        if (httpObject.isRequestWithAuthHeader()) {
            int type = httpObject.getType();
            OkMethod requestMethod = type == 1 ? OkMethod.POST : OkMethod.GET;
            OkHttpUtil.getInstance(appContext.getApplicationContext()).sendSignedRequest(requestMethod, request, new ResponseCallback<String>() {
                @Override
                public void onSuccess(String response) {
                    LogManager.info(TAG, "http callback success=" + response);
                    callback.onSuccess(response);
                }

                @Override
                public void onFailed(String message) {
                    LogManager.info(TAG, "http callback failed=" + message);
                    callback.onFailure(0, message);
                }
            });
        } else {
            int type = httpObject.getType();
            OkMethod requestMethod = type == 1 ? OkMethod.POST : OkMethod.GET;
            OkHttpUtil.getInstance(appContext.getApplicationContext()).request(requestMethod, request, new ResponseCallback<String>() {
                @Override
                public void onSuccess(String response) {
                    LogManager.info(TAG, "http callback success=" + response);
                    callback.onSuccess(response);
                }

                @Override
                public void onFailed(String message) {
                    LogManager.info(TAG, "http callback failed=" + message);
                    callback.onFailure(0, message);
                }
            });
        }
    }

    /**
     * Gives the registered receiver the whole original envelope string, not just its data; if no
     * receiver has that name, the request is only logged and the callback is never called.
     */
    private void forwardToModule(String jsonStr, callback.ResponseCallback callback, String module) {
        AbstractDataReceiver dataReceiver = modulesByName.get(module);
        if (dataReceiver != null) {
            dataReceiver.receiveData(jsonStr, callback);
        } else {
            LogManager.warn(TAG, "module not found: " + module);
        }
    }

    private String formatTopic(String did, String mid, String res) {
        return String.format("", did, mid, res);
    }

    /**
     * Builds the lookup key linking device, module, resource and topic to receivers;
     * registerMqttTopics, unregisterMqttTopics and onMessageArrived all rely on it producing the
     * same key for the same inputs.
     */
    private String formatMqttKey(String did, String mid, String res, String topic) {
        return String.format("", did, mid, res, topic);
    }

    /**
     * Credential object for portal requests: stored user id, token and resource, plus the IoT
     * service realm and a fixed users scope.
     */
    private JsonObject buildAuthJson() {
        JsonObject authJson = new JsonObject();
        authJson.addProperty("with", "users");
        authJson.addProperty("userid", ParamKey.getParam(appContext, ParamKey.USERIDKEY));
        authJson.addProperty("realm", IotService.realm);
        authJson.addProperty("token", ParamKey.getParam(appContext, ParamKey.USERTOKENKEY));
        authJson.addProperty("resource", ParamKey.getParam(appContext, ParamKey.RESOURCEKEY));
        return authJson;
    }

    /**
     * Turns a data object into a cloud message. did, mid and res form the ClientId, and an
     * optional nested object supplies reqType and reqId; any of these that is missing or not a
     * primitive becomes empty. params is wrapped with a header and encoded as UTF-8 JSON, with the
     * data name as the message topic.
     */
    private void sendMqttData(callback.ResponseCallback callback, JsonObject jsonObject, String topic) {
        LogManager.info(TAG, "sendMqttData topic: " + topic);
        String did = "";
        if (jsonObject.has("did")) {
            JsonElement didElement = jsonObject.get("did");
            if (didElement.isJsonPrimitive()) {
                did = didElement.getAsString();
            }
        }
        String mid = "";
        if (jsonObject.has("mid")) {
            JsonElement midElement = jsonObject.get("mid");
            if (midElement.isJsonPrimitive()) {
                mid = midElement.getAsString();
            }
        }
        String res = "";
        if (jsonObject.has("res")) {
            JsonElement resElement = jsonObject.get("res");
            if (resElement.isJsonPrimitive()) {
                res = resElement.getAsString();
            }
        }
        String reqType = "";
        String reqId = "";
        if (jsonObject.has("")) {
            JsonElement reqTypeElement = jsonObject.get("");
            if (reqTypeElement.isJsonObject()) {
                JsonObject reqTypeObject = (JsonObject) reqTypeElement;
                if (reqTypeObject.has("reqType")) {
                    JsonElement element = reqTypeObject.get("reqType");
                    if (element.isJsonPrimitive()) {
                        reqType = element.getAsString();
                    }
                }
                if (reqTypeObject.has("reqId")) {
                    JsonElement element = reqTypeObject.get("reqId");
                    if (element.isJsonPrimitive()) {
                        reqId = element.getAsString();
                    }
                }
            }
        }
        JsonElement params = null;
        if (jsonObject.has("params")) {
            params = jsonObject.get("params");
        }
        // For example, params {on: true} produce the bytes of {body: {data: {on: true}}, header:
        // {...}}; params that are absent become JSON null under data.
        ClientId clientId = new ClientId(did, mid, res);
        JsonObject body = new JsonObject();
        body.add("data",params);
        JsonObject jsonBody = new JsonObject();
        jsonBody.add("body",body);
        // The header is Gson's serialisation of a fresh RequestHeader, so each message gets its
        // own.
        jsonBody.add("header", gson.toJsonTree(new RequestHeader()).getAsJsonObject());
        NgIotMessage ngIotMessage = new NgIotMessage(topic,
                new MessagePayload(PayloadType.PayloadTypeJson,gson.toJson(jsonBody).getBytes(StandardCharsets.UTF_8)));
        // The request id travels on the message object itself, not inside the JSON body.
        ngIotMessage.setReqId(reqId);
        // The lambda below can capture only effectively final variables, and reqType is reassigned
        // above, so it is copied here.
        String finalReqType = reqType;
        // The send is deferred until the cloud client reports ready; reqType then picks between a
        // one-way message and a request that waits for a reply.
        NgIotManager.runWhenReady(() -> sendCloudMessage(finalReqType, clientId, ngIotMessage, topic, callback, jsonObject));
    }

    /**
     * Loads the bundled module asset and parses it to get its top-level object, then returns that
     * object's JSON text; an I/O error gives an empty string.
     */
    private String readModuleJsonFromAssets() {
        try {
            InputStream inputStream = appContext.getAssets().open("robot_v2_moduleJson.json");
            JsonReader jsonReader = new JsonReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8));
            JsonElement jsonElement = new JsonParser().parse(jsonReader);
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    LogUtil.ErrorLogger.logError(e);
                }
            }
            return jsonElement.getAsJsonObject().toString();
        } catch (IOException e) {
            LogUtil.ErrorLogger.logError(e);
            return "";
        }
    }


    /**
     * Double-checked lazy singleton. The volatile field lets other threads see only a fully built
     * instance, and only the first caller's context is ever used.
     */
    public static ModulePlatform getInstance(Context context) {
        if (instance == null) {
            synchronized (ModulePlatform.class) {
                if (instance == null) {
                    instance = new ModulePlatform(context);
                }
            }
        }
        return instance;
    }

    /**
     * Maps the client status to an integer: CONNECTED gives 1, CONNECTING 2, UNCONNECTED 0, and
     * any other status keeps the initial 1.
     */
    private void notifyConnectStatus(MqConnectStatus status) {
        // Iterates over a copy, so a listener that adds or removes listeners during the callback
        // does not disturb this loop.
        for (ConnectStatusListener listener : connectListeners.toArray(new ConnectStatusListener[0])) {
            if (listener != null) {
                int i = 1;
                if (status != MqConnectStatus.CONNECTED) {
                    if (status == MqConnectStatus.CONNECTING) {
                        i = 2;
                    } else if (status == MqConnectStatus.UNCONNECTED) {
                        i = 0;
                    }
                } else {
                    i = 1;
                }
                listener.onConnectStatusChange(i);
            }
        }
    }

    /**
     * Rebuilds an incoming cloud message into the envelope that receivers expect and delivers it
     * with no response callback. A null topic or message, a topic with fewer than seven
     * slash-separated parts, or an empty payload is ignored. A payload that is not a JSON object
     * makes Gson throw, and the exception propagates to the caller.
     */
    private void onMessageArrived(String topic, MqttMessage message) throws Exception {
        LogManager.debug(TAG, "mqtt messageArrived " + topic);
        if (topic == null || message == null) {
            return;
        }
        String[] s = topic.split("/");
        if (s.length < 7) {
            return;
        }
        // Parts 2 to 5 hold name, did, mid and res: topic a/b/evt/d1/m1/r1/x gives name evt, did
        // d1, mid m1 and res r1.
        String name = s[2];
        String did = s[3];
        String mid = s[4];
        String res = s[5];
        String payload = new String(message.getPayload(), StandardCharsets.UTF_8);
        if (TextUtils.isEmpty(payload)) {
            return;
        }
        JsonObject params = new JsonObject();
        params.addProperty("did", did);
        params.addProperty("mid", mid);
        params.addProperty("res", res);
        params.addProperty("name", name);
        params.add("params", gson.fromJson(payload, JsonObject.class));
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("type", "");
        jsonObject.add("data", params);
        String key = formatMqttKey(did, mid, res, name);
        List<AbstractDataReceiver> topicListeners = mqttListeners.get(key);
        if (topicListeners != null) {
            for (AbstractDataReceiver listener : topicListeners) {
                if (listener != null) {
                    listener.receiveData(jsonObject.toString(), null);
                }
            }
        }
    }

    /**
     * Subscribes all topics of the set in one call on the cloud channel with the shared listener,
     * so duplicates have already been removed.
     */
    private void subscribeTopics(HashSet set, String did, String mid, String res, ResultCallback callback) {
        String[] topics = (String[]) set.toArray(new String[0]);
        NgIotManager.subscribe(NgTechType.CLOUD, new ClientId(did, mid, res), topics, messageListener, new ModulePlatform$SubscribeCallback(this, callback));
    }

    /**
     * A p2p request type sends without waiting for a reply, so the callback is never called; any
     * other type waits for a reply, which ModulePlatform$MqttRequestCallback handles with the
     * topic as the request name.
     */
    private void sendCloudMessage(String requestName, ClientId clientId, NgIotMessage message, String topic, callback.ResponseCallback callback, JsonObject jsonObject) {
        if (TextUtils.equals(requestName, P2pType.p2pMsg.getStr())) {
            NgIotManager.sendMessage(clientId, message);
        } else {
            NgIotManager.sendRequest(clientId, message, new ModulePlatform$MqttRequestCallback(this, topic, callback, jsonObject));
        }
    }

    /**
     * Called only with the topics whose last receiver was removed; it uses the same shared
     * listener as subscribing.
     */
    private void unsubscribeTopics(String did, String mid, String res, List<String> topics, ResultCallback callback) {
        NgIotManager.unsubscribe(NgTechType.CLOUD, new ClientId(did, mid, res), topics.toArray(new String[0]), messageListener, new ModulePlatform$UnsubscribeCallback(this, callback));
    }

    // Public
    public void addBluetoothListener(String key, AbstractDataReceiver listener) {
        // Creates the list for a new key on first use, and a receiver already in the list is not
        // added twice; unlike the MQTT registration methods, this takes no lock.
        List<AbstractDataReceiver> listeners = bluetoothListeners.get(key);
        if (listeners == null) {
            listeners = new ArrayList<>();
            bluetoothListeners.put(key, listeners);
        }
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * A listener already present is ignored, so each listener is told once per status change.
     */
    public void addConnectListener(ConnectStatusListener listener) {
        if (!connectListeners.contains(listener)) {
            connectListeners.add(listener);
        }
    }

    /**
     * Records the receiver under each distinct topic's key, then asks the cloud client to
     * subscribe the whole set once it is ready. The subscribe request is made on every call, even
     * for topics that another receiver already subscribed, and the callback reports that request.
     * Synchronised together with unregisterMqttTopics so the two do not change the map at the same
     * time.
     */
    public synchronized void registerMqttTopics(String did, String mid, String res, String[] topics, AbstractDataReceiver receiver, ResultCallback callback) {
        LogManager.info(TAG, "registerMqttTopics for " + receiver + " did:" + did + " topics: " + TextUtils.join("", topics));
        // Removes duplicates first: topics [a, a, b] register and subscribe a and b once each.
        HashSet set = new HashSet<>(Arrays.asList(topics));
        Iterator iterator = set.iterator();
        while(iterator.hasNext()) {
            String topic = (String) iterator.next();
            String key = formatMqttKey(did, mid, res, topic);
            List<AbstractDataReceiver> listeners = mqttListeners.get(key);
            if (listeners == null) {
                listeners = new ArrayList<>();
                mqttListeners.put(key, listeners);
            }
            if (!listeners.contains(receiver)) {
                listeners.add(receiver);
            }
        }
        NgIotManager.runWhenReady(() -> subscribeTopics(set, did, mid, res, callback));
    }

    // Public
    public void sendData(String jsonStr, callback.ResponseCallback callback) {
        // Expects an envelope {type, data}, where type picks the route and data.name names the
        // topic, module or command. An unrecognised type is silently ignored, and a missing type
        // or data throws to the caller.
        LogManager.debug(TAG, "sendData jsonStr : " + jsonStr);
        JsonElement jsonElement = new JsonParser().parse(jsonStr);
        String type = jsonElement.getAsJsonObject().get("type").getAsString();
        JsonObject jsonObject = jsonElement.getAsJsonObject().get("data").getAsJsonObject();
        String topic = "";
        if (jsonObject.has("name")) {
            topic = jsonObject.get("name").getAsString();
        }

        // The first route hands the data object, its name and the callback to the cloud client
        // path.
        if ("".equals(type)) {
            sendMqttData(callback, jsonObject, topic);
        } else if ("Module".equals(type)) {
            // Only the Module route passes on the whole envelope string; the other routes get just
            // the data object.
            forwardToModule(jsonStr, callback, topic);
        } else if ("HTTP".equals(type)) {
            sendHttpRequest(jsonObject, callback);
        } else if ("Bluetooth".equals(type)) {
            dispatchBluetoothRequest(jsonStr, callback, jsonObject, topic);
        }
    }

    /**
     * @param did    目标设备did
     * @param symbol 设备别名
     */
    public void updateDeviceNick(String did, String symbol) {
        // Renames the first cached device whose did matches, then writes the whole list back, even
        // when no device matched. Empty arguments or an empty cache return without changes, and
        // parse errors are only logged. For example, [{did: d1, nick: old}] with (d1, Kitchen)
        // becomes [{did: d1, nick: Kitchen}].
        if (TextUtils.isEmpty(did) || TextUtils.isEmpty(symbol)) {
            return;
        }
        String deviceList = RobotManager2.getInstance().getDeviceList();
        if (TextUtils.isEmpty(deviceList)) {
            return;
        }
        try {
            JsonArray jsonArray = gson.fromJson(deviceList, JsonArray.class);
            for (JsonElement jsonElement : jsonArray) {
                JsonObject jsonObject = jsonElement.getAsJsonObject();
                if (!jsonObject.has("did")) {
                    continue;
                }
                JsonElement element = jsonObject.get("did");
                if (element.isJsonPrimitive() && TextUtils.equals(did, element.getAsString())) {
                    jsonObject.remove("nick");
                    jsonObject.addProperty("nick", symbol);
                    break;
                }
            }
            // The array was parsed from the cached text, so the edit takes effect only through
            // this write-back.
            RobotManager2.getInstance().setDeviceList(gson.toJson(jsonArray));
        } catch (Exception e) {
            LogUtil.ErrorLogger.logError(e);
        }
    }

    /**
     * Removes the key once its last receiver is gone, so the map keeps only keys that still have
     * receivers.
     */
    public void removeBluetoothListener(String key, AbstractDataReceiver listener) {
        List<AbstractDataReceiver> listeners = bluetoothListeners.get(key);
        if (listeners != null) {
            listeners.remove(listener);
            if (listeners.isEmpty()) {
                bluetoothListeners.remove(key);
            }
        }
    }

    // public
    public void removeConnectListener(ConnectStatusListener listener) {
        // Later status changes skip the removed listener, while a notification already running
        // still uses its own copy.
        connectListeners.remove(listener);
    }

    /**
     * Removes the receiver under each distinct topic's key and collects only the topics left with
     * no receivers; just those are unsubscribed, so other receivers on a shared topic keep getting
     * messages.
     */
    public synchronized void unregisterMqttTopics(String did, String mid, String res, String[] topics, AbstractDataReceiver receiver, ResultCallback callback) {
        List<String> unsubscribeTopics = new ArrayList<>();
        LogManager.info(TAG, "unregisterMqttTopics for " + receiver + " did:" + did + " topics: " + TextUtils.join("", topics));
        HashSet<String> set = new HashSet<>(Arrays.asList(topics));
        for (String topic : set) {
            String key = formatMqttKey(did, mid, res, topic);
            List<AbstractDataReceiver> subMqttTopics = mqttListeners.get(key);
            if (subMqttTopics != null) {
                subMqttTopics.remove(receiver);
                if (subMqttTopics.isEmpty()) {
                    mqttListeners.remove(key);
                    unsubscribeTopics.add(topic);
                }
            }
        }

        // When no topic lost its last receiver, nothing is unsubscribed and the callback is never
        // called.
        if (unsubscribeTopics.size() > 0) {
            NgIotManager.runWhenReady(() -> {
                unsubscribeTopics(did, mid, res, unsubscribeTopics, callback);
            });
        }
    }

    /**
     * Reads only the cached list and never fetches; an empty cache or no match gives an empty
     * string.
     */
    public String getDeviceByDid(String did) {
        String deviceList = RobotManager2.getInstance().getDeviceList();
        if (!TextUtils.isEmpty(deviceList)) {
            return findDeviceInJson(deviceList, did);
        }
        return "";
    }

    /**
     * With a cached list the callback is answered at once, and a missing device gives an empty
     * string rather than a fetch; with no cache the list is fetched from the portal and the answer
     * comes later.
     */
    public void getDeviceInfoAsync(String did, RobotCtlUtil.ResultCallback callback) {
        if (callback == null) {
            return;
        }
        String deviceList = RobotManager2.getInstance().getDeviceList();
        if (!TextUtils.isEmpty(deviceList)) {
            String deviceInfo = findDeviceInJson(deviceList, did);
            callback.onResult(deviceInfo);
        } else {
            requestDeviceList(did, callback);
        }
    }

    /**
     * Returns the cached list text as stored, which may be empty.
     */
    public String getDeviceListJson() {
        return RobotManager2.getInstance().getDeviceList();
    }

    /**
     * Runs one Bluetooth command, named by data, against the module set up by the create command.
     * The input comes from payloadObject.payload as an object or an array, and an empty object is
     * used when either is missing. A payload that is neither an object nor an array leaves both
     * null. The RSSI command does nothing, and any name that is not a fixed command is sent as a
     * topic request whose reply body reaches the callback on the main thread.
     */
    @SuppressLint("MissingPermission")
    public void handleBluetoothData(String data, JsonObject payloadObject, callback.ResponseCallback callback) {
        LogManager.error(TAG, "handleBluetoothData:data = " + data + " payloadObject=" + payloadObject);
        String payloadString = "";
        JsonObject payload = null;
        JsonArray payloadArray = null;
        if (payloadObject != null && payloadObject.get("payload") != null) {
            if (payloadObject.get("payload").isJsonObject()) {
                payload = payloadObject.getAsJsonObject("payload");
            } else if (payloadObject.get("payload").isJsonArray()) {
                payloadArray = (JsonArray) payloadObject.get("payload");
            }
        } else {
            payload = new JsonObject();
        }
        if (BluetoothCommands.COMMAND_INIT_CENTRAL_MANAGER.equals(data)) {
            if (bluetoothModule != null) {
                bluetoothModule.initClient();
            }
        } else if (BluetoothCommands.COMMAND_DISCONNECT_BLUETOOTH.equals(data)) {
            if (bluetoothModule != null) {
                bluetoothModule.disconnectBle();
            }
        } else if (BluetoothCommands.COMMAND_SCAN_PERIPHERALS.equals(data)) {
            // A name in the payload replaces deviceName and stays in use for later scans.
            if (bluetoothModule != null) {
                if (payload != null && payload.has("")) {
                    deviceName = payload.get("").getAsString();
                }
                bluetoothModule.scanByName(null, deviceName);
            }
        } else if (BluetoothCommands.COMMAND_STOP_SCAN_PERIPHERALS.equals(data)) {
            if (bluetoothModule != null) {
                bluetoothModule.stopScan();
            }
        } else if (BluetoothCommands.COMMAND_CON_PERIPHERAL_WITH_NAME.equals(data)) {
            LogManager.error(TAG, "=== conPeripheralWithName ");
            if (payload != null && payload.has("mac")) {
                String macAddress = payload.get("mac").getAsString();
                LogManager.debug(TAG, "=== conPeripheralWithName " + macAddress);
                if (bluetoothModule != null) {
                    // Connects with the configured device only when the module reports Bluetooth
                    // ready.
                    if (bluetoothModule.isBluetoothReady()) {
                        bluetoothModule.connectByMacWithConfig(macAddress, bluetoothDevice);
                    } else {
                        checkBluetoothPermission();
                    }
                }
            }
        } else if (BluetoothCommands.COMMAND_CON_PERIPHERAL_WITH_NAME_REPEAT.equals(data)
                || BluetoothCommands.COMMAND_CANCEL_USING_PERIPHERAL.equals(data)) {
            LogManager.error(TAG, "=== release");
            if (bluetoothModule != null) {
                bluetoothModule.disconnectCurrent();
            }
        } else if (BluetoothCommands.COMMAND_CANCEL_CON_PERIPHERAL.equals(data)) {
            if (bluetoothModule != null) {
                bluetoothModule.disconnectCurrent();
            }
        } else if (BluetoothCommands.COMMAND_GET_DEVICE_RSSI.equals(data)) {
            // no action for this command
        } else {
            // An object payload is sent as its JSON text first, an array otherwise; with neither,
            // an empty string is sent.
            if (payload != null) {
                payloadString = payload.toString();
            } else if (payloadArray != null) {
                payloadString = payloadArray.toString();
            }
            if (bluetoothModule != null) {
                bluetoothModule.sendTopicRequestWithCallback(data, payloadString, new com.elnolor.bluetooth_lib_client.client.ResultCallback<TypedPayload>() {
                    @Override
                    public void onSuccess(TypedPayload payloadResult) {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                parseResponseBody((String) payloadResult.getPayload(), callback);
                            }
                        });
                    }

                    // Errors are only logged, and the callback is not called.
                    @Override
                    public void onErr(int errCode, String errMsg) {
                        LogManager.error(TAG, "sendBleData=== errCode= " + errCode + " errMsg=" + errMsg);
                    }
                });
            }
        }
    }

    /**
     * Passes the body object of a reply to the callback as JSON text, and an empty reply or one
     * with no body gives {}. For example, {header: {}, body: {ok: 1}} gives {ok: 1}. If the text
     * cannot be parsed or body is not an object, the error is logged and the callback is not
     * called.
     */
    protected void parseResponseBody(String response, callback.ResponseCallback callback) {
        JsonObject body = null;
        try {
            if (!TextUtils.isEmpty(response)) {
                JsonObject jsonObject = gson.fromJson(response, JsonObject.class);
                body = jsonObject.get("body") != null ? jsonObject.getAsJsonObject("body") : null;
            }
            body = body != null ? body : new JsonObject();
            callback.onSuccess(body.toString());
        } catch (Exception e) {
            LogUtil.ErrorLogger.logError(e);
        }
    }

    /**
     * Maps a name to a receiver for Module-type envelopes, and a second registration under the
     * same name replaces the first.
     */
    public void registerModule(String androidName, AbstractDataReceiver receiver) {
        modulesByName.put(androidName, receiver);
    }

    /**
     * Runs once under double-checked locking. For each module in the asset it loads the class
     * named by androidName, calls its static no-argument getInstance, then calls initModule on
     * that instance with the application context. getDeclaredMethod finds only methods declared on
     * that class itself, and setAccessible lets private ones be called. If one module fails, the
     * error is logged and the loop moves on; initialized is set anyway, so failed modules are not
     * retried.
     */
    public void initModules() {
        LogManager.info(TAG, "initModuleSingleton hasInit=" + initialized + " context=" + appContext);
        if (!initialized) {
            synchronized (this) {
                if (!initialized) {
                    String moduleJson = readModuleJsonFromAssets();
                    ArrayList<Module> modules = parseModules(moduleJson);
                    for (Module module : modules) {
                        try {
                            String androidName = module.getAndroidName();
                            Class<?> clazz = Class.forName(androidName);
                            // 调用 getInstance 方法
                            Method getInstanceMethod = clazz.getDeclaredMethod("getInstance");
                            getInstanceMethod.setAccessible(true);
                            Object moduleInstance = getInstanceMethod.invoke(clazz);
                            Method initModuleMethod = clazz.getDeclaredMethod("initModule", Context.class);
                            initModuleMethod.setAccessible(true);
                            initModuleMethod.invoke(moduleInstance, appContext);
                        } catch (Exception e) {
                            LogUtil.ErrorLogger.logError(e);
                        }
                    }
                    initialized = true;
                }
            }
        }
    }

}
