/*
 * Routes JSON messages from the module platform to registered BridgeHandler objects, and forwards
 * outgoing requests to that platform. One lazily created instance registers itself under the name
 * "H5BridgeV2" and as a connect listener in initModule. That call has to come first, because the
 * platform calls in the register, unregister and send methods use the application context it
 * stores. receiveData splits incoming data by its type field into Module, MQTT and Bluetooth
 * paths, and each path looks up handlers in its own map of slash-joined keys. The register methods
 * fill those maps and subscribe through the platform; the unregister methods empty them and
 * release a subscription once its last handler is gone.
 */
package com.elnolor.h5_bridge_v2;

import app.log.LogManager;

import android.content.Context;
import android.text.TextUtils;

import callback.ResponseCallback;
import com.obrinex.module_platform_v2.basic.AbstractDataReceiver;
import com.obrinex.module_platform_v2.basic.ConnectStatusListener;
import com.obrinex.module_platform_v2.basic.ModulePlatform;
import com.obrinex.module_platform_v2.basic.ResultCallback;
import com.elnolor.h5_bridge_v2.constant.H5Config;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import logging.ErrorLogger;
import contract.BridgeHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * MQTT请求模块发起类和响应结果的接收类
 */
public class H5ModuleLauncher extends AbstractDataReceiver implements ConnectStatusListener {
    /**
     * Holds the one instance created inside getInstance's double-checked lock.
     */
    private static H5ModuleLauncher instance;
    private static final String TAG = "H5ModuleLauncher";
    /**
     * The Bluetooth map key used when an incoming message has no btName. The register and
     * unregister BLE methods use only this key, so their handlers get only messages whose btName
     * is empty or equals this string.
     */
    private static final String COMMON_BLE = "COMMON_BLE";
    private Context applicationContext;
    /**
     * Volatile so that the unlocked first check in initModule sees a true written by another
     * thread.
     */
    private volatile boolean hasInit = false;

    /**
     * Keys are did/mid/res/topic, and each list holds a handler at most once. One handler can
     * appear under many topic keys.
     */
    private final Map<String, List<BridgeHandler>> mqMessageHandlerMap = new HashMap<>();
    /**
     * Keys are did/mid/res. registerDeviceMessageHandler fills this map, and handleModuleData
     * reads it for NOTIFY_H5 messages.
     */
    private final Map<String, List<BridgeHandler>> moduleMessageHandlerMap = new HashMap<>();
    /**
     * Keyed by Bluetooth name, with COMMON_BLE standing in for an empty name.
     */
    private final Map<String, List<BridgeHandler>> btMessageHandler = new HashMap<>();

    private final List<ConnectStatusListener> mqttConnectListeners = new ArrayList<>();

    /**
     * For did "d1", mid "m2" and res "r3" this returns "d1/m2/r3". The MQTT key extends that
     * prefix, and the handler-only unregister splits it back apart on "/".
     */
    private String genModuleHandlerMapKey(String did, String mid, String res) {
        return String.format("%s/%s/%s", did, mid, res);
    }

    /**
     * For the same triple and topic "status" this returns "d1/m2/r3/status", so the topic is
     * always the text after the last slash.
     */
    private String genMqHandlerMapKey(String did, String mid, String res, String topic) {
        return String.format("%s/%s/%s/%s", did, mid, res, topic);
    }

    public static H5ModuleLauncher getInstance() {
        if (instance == null) {
            synchronized (H5ModuleLauncher.class) {
                if (instance == null) {
                    instance = new H5ModuleLauncher();
                }
            }
        }
        return instance;
    }

    private H5ModuleLauncher() {

    }

    //响应其他模块发送的指令,并通过onModuleMessage进行处理
    private void handleModuleData(String moduleData) {
        // A parse failure or a non-object payload throws, and receiveData's try block catches and
        // logs it.
        JsonObject jo = JsonParser.parseString(moduleData).getAsJsonObject();
        String name = jo.has("name") ? jo.get("name").getAsString() : "";
        // Messages addressed to any other module name are dropped here.
        if (!"H5BridgeV2".equals(name)) {
            LogManager.warn(TAG, "handleModuleData, invalid name: " + name);
            return;
        }

        String category = jo.has("category") ? jo.get("category").getAsString() : "";
        if (TextUtils.isEmpty(category)) {
            LogManager.warn(TAG, "handleModuleData, category not specified");
            return;
        }

        String did = jo.has("did") ? jo.get("did").getAsString() : "";
        String mid = jo.has("mid") ? jo.get("mid").getAsString() : "";
        String res = jo.has("res") ? jo.get("res").getAsString() : "";
        String requestKey = jo.has("requestKey") ? jo.get("requestKey").getAsString() : "";
        // params must be a JSON object; it is re-serialized to a string for the handler.
        String params = jo.has("params") ? jo.get("params").getAsJsonObject().toString() : "";

        // Only the NOTIFY_H5 category is dispatched; any other non-empty category is ignored
        // without a log.
        if (H5Config.ModuleRequestCategory.NOTIFY_H5.getValue().equals(category)) {
            // All five fields must be non-empty, otherwise the message is dropped silently.
            if (TextUtils.isEmpty(did) || TextUtils.isEmpty(mid) || TextUtils.isEmpty(res)
                    || TextUtils.isEmpty(requestKey) || TextUtils.isEmpty(params)) {
                return;
            }
            String mapKey = genModuleHandlerMapKey(did, mid, res);
            List<BridgeHandler> handlerList = moduleMessageHandlerMap.get(mapKey);
            if (handlerList != null) {
                for (BridgeHandler handler : handlerList) {
                    if (handler != null) {
                        // Every handler registered for the did/mid/res key gets the same
                        // requestKey and params.
                        handler.sendToPage(requestKey, params);
                    }
                }
            }
        }
    }


    /**
     * Only the first call has any effect; later calls are ignored even if they pass a different
     * context.
     */
    public void initModule(Context applicationContext) {
        if (!hasInit) {
            synchronized (H5ModuleLauncher.this) {
                if (!hasInit) {
                    LogManager.debug(TAG, "initModule");
                    this.applicationContext = applicationContext.getApplicationContext();
                    // Registers this object under the same module name that handleModuleData
                    // checks incoming messages for.
                    ModulePlatform.getInstance(this.applicationContext).registerModule("H5BridgeV2", this);
                    ModulePlatform.getInstance(this.applicationContext).addConnectListener(this);
                    hasInit = true;
                }
            }
        }
    }

    @Override
    public void onConnectStatusChange(int status) {
        LogManager.debug(TAG, "onConnectStatusChange to " + status);
        // Iterating over an array copy lets a listener register or unregister from inside its
        // callback without disturbing the loop.
        for (ConnectStatusListener listener : mqttConnectListeners.toArray(new ConnectStatusListener[]{})) {
            if (listener != null) {
                listener.onConnectStatusChange(status);
            }
        }
    }

    //处理module、mqtt等所有响应
    @Override
    public void receiveData(String jsonData, ResponseCallback responseCallback) {
        // Only the Module branch is wrapped in try, so a non-object payload throws out of this
        // method.
        JsonElement jeErrorData = JsonParser.parseString(jsonData);
        String type = jeErrorData.getAsJsonObject().has("type") ? jeErrorData.getAsJsonObject().get("type").getAsString() : "";
        // A message without a data member is ignored, whatever its type.
        if (!jeErrorData.getAsJsonObject().has("data")) {
            return;
        }
        JsonObject data = jeErrorData.getAsJsonObject().get("data").getAsJsonObject();

        // The data object is serialized back to a string and parsed again inside handleModuleData.
        if ("Module".equals(type)) {
            try {
                handleModuleData(data.toString());
            } catch (Exception ex) {
                ErrorLogger.log(ex);
            }
        } else if ("MQTT".equals(type)) {
            String did = data.has("did") ? data.get("did").getAsString() : "";
            String mid = data.has("mid") ? data.get("mid").getAsString() : "";
            String res = data.has("res") ? data.get("res").getAsString() : "";
            String name = data.has("name") ? data.get("name").getAsString() : "";
            String params = data.has("params") ? data.get("params").getAsJsonObject().toString() : "";

            // name serves as the topic in the lookup key, so all five fields must be present to
            // match a registration.
            if (TextUtils.isEmpty(did) || TextUtils.isEmpty(mid) || TextUtils.isEmpty(res)
                    || TextUtils.isEmpty(name) || TextUtils.isEmpty(params)) {
                return;
            }
            String mapKey = genMqHandlerMapKey(did, mid, res, name);
            List<BridgeHandler> messageHandlerList = mqMessageHandlerMap.get(mapKey);
            if (messageHandlerList != null) {
                for (BridgeHandler handler : messageHandlerList) {
                    if (handler != null) {
                        // Handlers receive the device id, the topic name and the params JSON text.
                        handler.handleMqttMessage(did, name, params);
                    }
                }
            }
        } else if ("Bluetooth".equals(type)) {
            String btName = data.has("btName") ? data.get("btName").getAsString() : "";
            String name = data.has("name") ? data.get("name").getAsString() : "";
            String params = data.has("params") ? data.get("params").getAsJsonObject().toString() : "";

            // For example, btName "" maps to COMMON_BLE, while btName "lamp" is looked up under
            // "lamp".
            String mapKey = TextUtils.isEmpty(btName) ? COMMON_BLE : btName;
            List<BridgeHandler> messageHandlerList = btMessageHandler.get(mapKey);
            if (messageHandlerList != null) {
                for (BridgeHandler handler : messageHandlerList) {
                    if (handler != null) {
                        handler.handleBleMessage(btName, name, params);
                    }
                }
            }
        }
    }

    /**
     * Adds the handler under COMMON_BLE without duplicates, then asks the platform for the
     * Bluetooth listener on every call, even if it was already requested.
     */
    public void registerBleDevice(BridgeHandler messageHandler) {
        List<BridgeHandler> messageHandlerList = btMessageHandler.get(COMMON_BLE);
        if (messageHandlerList == null) {
            messageHandlerList = new ArrayList<>();
            btMessageHandler.put(COMMON_BLE, messageHandlerList);
        }

        if (!messageHandlerList.contains(messageHandler)) {
            messageHandlerList.add(messageHandler);
        }
        ModulePlatform.getInstance(applicationContext).addBluetoothListener(COMMON_BLE, this);
    }

    /**
     * The did/mid/res entry is always added, even for an empty topic list. mqTopicList must not be
     * null, because it is joined for the log and copied into a set.
     */
    public void registerDeviceMessageHandler(String did, String mid, String res, List<String> mqTopicList, BridgeHandler messageHandler, ResultCallback callback) {
        LogManager.info(TAG, "registerMQ for " + messageHandler + " did:" + did + " topics: " + TextUtils.join(",", mqTopicList));

        //注册到模块内部数据结构
        {
            String moduleMapKey = genModuleHandlerMapKey(did, mid, res);
            List<BridgeHandler> moduleHandlerList = moduleMessageHandlerMap.get(moduleMapKey);
            if (moduleHandlerList == null) {
                moduleHandlerList = new ArrayList<>();
                moduleMessageHandlerMap.put(moduleMapKey, moduleHandlerList);
            }
            if (!moduleHandlerList.contains(messageHandler)) {
                moduleHandlerList.add(messageHandler);
            }
        }

        {
            // Removes duplicate topics; for example ["a","a","b"] becomes two map keys and two
            // topics in the platform request.
            Set<String> uniqueMqTopicSet = new HashSet<>(mqTopicList);
            if (!uniqueMqTopicSet.isEmpty()) {
                //注册到模块内部数据结构
                for (String topic : uniqueMqTopicSet) {
                    String mapKey = genMqHandlerMapKey(did, mid, res, topic);
                    List<BridgeHandler> messageHandlerList = mqMessageHandlerMap.get(mapKey);
                    if (messageHandlerList == null) {
                        messageHandlerList = new ArrayList<>();
                        mqMessageHandlerMap.put(mapKey, messageHandlerList);
                    }
                    if (!messageHandlerList.contains(messageHandler)) {
                        messageHandlerList.add(messageHandler);
                    }
                }

                //注册到模块外部
                ModulePlatform.getInstance(applicationContext).registerMqttTopics(did, mid, res, uniqueMqTopicSet.toArray(new String[]{}), this, callback);
            }
        }
    }

    /**
     * Duplicates are skipped, so a listener is notified once per status change.
     */
    public void registerMqttStatusListener(ConnectStatusListener mqttConnectListener) {
        if (!mqttConnectListeners.contains(mqttConnectListener)) {
            mqttConnectListeners.add(mqttConnectListener);
        }
    }

    // 为模块提供的统一发送请求接口
    public void sendDataToPlatform(String jsonData, ResponseCallback responseCallback) {
        // Forwards the JSON and callback unchanged to the platform.
        ModulePlatform.getInstance(applicationContext).sendData(jsonData, responseCallback);
    }

    /**
     * This removes the handler only from the MQTT topic lists. Its did/mid/res module entry stays
     * until unRegisterDeviceMessageHandler(BridgeHandler) runs.
     */
    public void unRegisterDeviceMessageHandler(String did, String mid, String res, List<String> mqTopicList, BridgeHandler messageHandler, ResultCallback callback) {
        LogManager.info(TAG, "unregisterMQ for " + messageHandler + " did:" + did + " topics: " + TextUtils.join(",", mqTopicList));

        // Removes duplicate topics so each key is visited once.
        Set<String> uniqueMqTopic = new HashSet<>(mqTopicList);
        if (!uniqueMqTopic.isEmpty()) {
            List<String> metMqTopic = new ArrayList<>();
            for (String topic : uniqueMqTopic) {
                String mapKey = genMqHandlerMapKey(did, mid, res, topic);
                LogManager.debug(TAG, "unRegisterDeviceMessageHandler mapKey:" + mapKey);
                List<BridgeHandler> messageHandlerList = mqMessageHandlerMap.get(mapKey);
                if (messageHandlerList != null) {
                    messageHandlerList.remove(messageHandler);

                    // 清除列表
                    if (messageHandlerList.isEmpty()) {
                        mqMessageHandlerMap.remove(mapKey);
                        metMqTopic.add(topic);
                    }
                }
            }

            // The platform is called only if at least one topic became free; otherwise callback is
            // not passed on.
            if (!metMqTopic.isEmpty()) {
                ModulePlatform.getInstance(applicationContext).unregisterMqttTopics(did, mid, res, metMqTopic.toArray(new String[]{}), this, callback);
            }
        }

    }

    /**
     * Removes the handler from the COMMON_BLE list. The platform's Bluetooth listener is dropped
     * only when that list becomes empty.
     */
    public void unregisterBleDevice(BridgeHandler messageHandler) {
        List<BridgeHandler> messageHandlerList = btMessageHandler.get(COMMON_BLE);
        if (messageHandlerList != null) {
            messageHandlerList.remove(messageHandler);

            // 清除列表
            if (messageHandlerList.isEmpty()) {
                btMessageHandler.remove(COMMON_BLE);
                ModulePlatform.getInstance(applicationContext).removeBluetoothListener(COMMON_BLE, this);
            }
        }
    }

    /**
     * Removing a listener that was never registered changes nothing.
     */
    public void unregisterMqttStatusListener(ConnectStatusListener mqttConnectListener) {
        mqttConnectListeners.remove(mqttConnectListener);
    }

    /**
     * Removes the handler from every entry of the module and MQTT maps, whatever its did, but
     * leaves the Bluetooth map untouched.
     */
    public void unRegisterDeviceMessageHandler(BridgeHandler messageHandler) {
        LogManager.info(TAG, "unRegisterDeviceMessageHandler for " + messageHandler);
        // 反注册模块内部的监听
        {
            // Going through the iterator lets empty entries be deleted during the loop without
            // ConcurrentModificationException.
            Iterator<Map.Entry<String, List<BridgeHandler>>> iterator = moduleMessageHandlerMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, List<BridgeHandler>> entry = iterator.next();
                List<BridgeHandler> messageHandlerList = entry.getValue();
                if (messageHandlerList != null) {
                    messageHandlerList.remove(messageHandler);

                    // 清除列表
                    if (messageHandlerList.isEmpty()) {
                        iterator.remove();
                    }
                }
            }
        }


        // 取消模块外的MQTT关注
        {
            // Groups freed topics by their did/mid/res prefix so that each triple gets one
            // platform call.
            Map<String, List<String>> metMqTopic = new HashMap<>();
            Iterator<Map.Entry<String, List<BridgeHandler>>> iterator = mqMessageHandlerMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, List<BridgeHandler>> entry = iterator.next();
                List<BridgeHandler> messageHandlerList = entry.getValue();
                if (messageHandlerList != null) {
                    String mapKey = entry.getKey();
                    messageHandlerList.remove(messageHandler);
                    // 清除列表
                    if (messageHandlerList.isEmpty()) {
                        iterator.remove();

                        // 找到最后一个分隔符，后面的内容，是Topic名字
                        int lastSeparatorIndex = mapKey.lastIndexOf("/");
                        if (lastSeparatorIndex > 0 && lastSeparatorIndex < (mapKey.length() - 1)) {
                            // 以did + mid + res作为KEY
                            String keyOfTopicList = mapKey.substring(0, lastSeparatorIndex);

                            List<String> topicList = metMqTopic.get(keyOfTopicList);
                            if (topicList == null) {
                                topicList = new ArrayList<>();
                                metMqTopic.put(keyOfTopicList, topicList);
                            }
                            topicList.add(mapKey.substring(lastSeparatorIndex + 1)); // 取出分隔符后面的内容，作为Topic
                        }
                    }
                }
            }

            for (String keyOfTopicList : metMqTopic.keySet()) {
                List<String> topicList = metMqTopic.get(keyOfTopicList);
                // A prefix that does not split into exactly three parts gets no platform call,
                // although its map entry was already removed.
                String[] did_mid_res = keyOfTopicList.split("/");
                if (did_mid_res.length == 3 && topicList != null && !topicList.isEmpty()) {
                    String did = did_mid_res[0];
                    String mid = did_mid_res[1];
                    String res = did_mid_res[2];
                    // No callback is passed, so nothing reports the platform's result back to the
                    // caller.
                    ModulePlatform.getInstance(applicationContext).unregisterMqttTopics(did, mid, res, topicList.toArray(new String[]{}), this, null);
                }
            }
        }
    }
}
