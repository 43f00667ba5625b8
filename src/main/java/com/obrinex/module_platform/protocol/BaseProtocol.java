/*
 * Base for a device protocol: it keeps receivers by key, subscribes the device's report listener
 * to the tags they ask for, and fans each incoming report out to matching receivers.
 * onReceivePayload reads body.data from a payload and hands it to each receiver whose tags hold
 * the report key or whose wildcard flag is set. Robot commands arrive through handleRobotCommand
 * and go to the subclass's handleRequest. Each instance owns its own DataCache.
 */
package com.obrinex.module_platform.protocol;

import android.content.Context;

import app.bridge.BaseProtocolClient;
import app.device.framework.callback.ResultCallback;
import logging.Logger;
import moduleapi.DeviceSession;

import com.obrinex.module_sdk.bean.MQTTObject;
import com.elnolor.lib_iot_client.IOTPayload;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.HashSet;
import java.util.Set;
import java.util.WeakHashMap;

public abstract class BaseProtocol extends BaseProtocolClient {
    protected DataCache cache;
    protected static final String TAG = "com.obrinex.module_platform.protocol.a";
    protected static final long TIMEOUT_MILLIS = 15 * 1000L;
    /**
     * Keys are weak; keys added through registerReceiver are also kept in receiverKeys, so those
     * entries stay until they are unregistered.
     */
    protected WeakHashMap<String, ReceiverEntry> receivers = new WeakHashMap();
    private final Set<String> receiverKeys = new HashSet<>();
    /**
     * Grows with each registered entry's tags and is never shrunk here, so unregistering a
     * receiver leaves its tags subscribed.
     */
    protected Set<String> subscribedKeys = new HashSet<>();
    /**
     * Dereferenced by registerReceiver and onReceivePayload, so it must be set before either runs.
     */
    protected DeviceSession moduleApi;

    public BaseProtocol() {
        cache = new DataCache();
    }

    public WeakHashMap<String, ReceiverEntry> getReceivers() {
        return receivers;
    }

    public DeviceSession getModuleApi() {
        return moduleApi;
    }

    public void setReceivers(WeakHashMap<String, ReceiverEntry> receivers) {
        this.receivers = receivers;
    }

    public void registerReceiver(String key, ReceiverEntry receiverEntry) {
        receivers.put(key, receiverEntry);
        receiverKeys.add(key);
        if(receiverEntry.getTags()!=null){
            subscribedKeys.addAll(receiverEntry.getTags());
        }
        // Passes the whole accumulated set, not just this entry's tags: after A tagged [x] and
        // then B tagged [y], the second call registers [x, y].
        moduleApi.getIotDevice().RegisterReportListener(subscribedKeys.toArray(new String[0]),this);
    }

    public void unregisterReceiver(String key) {
        receivers.remove(key);
        // Only the map entry goes; device report listeners stay until unregisterListeners is
        // called with their keys.
        receiverKeys.remove(key);
    }


    public void unregisterListeners(String[] keys) {
        moduleApi.getIotDevice().UnRegisterReportListener(keys);
    }

    @Override
    public void unregisterReportListener(String[] keys) {
        unregisterListeners(keys);
    }

    /**
     * 处理mqtt消息
     */
    public abstract void handleMqtt(MQTTObject mqttObject, ResultCallback resultCallback);

    public abstract void initialize(Context context);

    /**
     * 处理请求
     */
    public abstract void handleRequest(JsonElement jsonElement, ResultCallback resultCallback);

    @Override
    public void handleRobotCommand(JsonElement jsonElement, ResultCallback resultCallback) {
        handleRequest(jsonElement, resultCallback);
    }

    private String extractDid(String topic) {
        // did 为 topic 的第四段
        String[] strs = topic.split("/");
        // A topic with fewer than four segments throws ArrayIndexOutOfBoundsException.
        return strs[3];
    }

    @Override
    public void onReceivePayload(String reportKey, IOTPayload<String> iotPayload, String topic) {
        Logger.debug(TAG, "s=" + reportKey + " onMsg:" + iotPayload.getPayload());
        JsonParser parser = new JsonParser();
        // The payload must be a JSON object; other text makes the parse or the cast throw.
        JsonObject json = parser.parse(iotPayload.getPayload()).getAsJsonObject();
        JsonObject bodyJson = json.getAsJsonObject("body");
        if (bodyJson != null && bodyJson.has("data")) {
             for (ReceiverEntry entry :receivers.values()) {
                 // Matches on the wildcard field as the constructor set it; isWildcard() is not
                 // consulted here.
                 if(entry!=null && ((entry.getTags()!=null && entry.getTags().contains(reportKey)) || entry.wildcard)){
                     if(entry.getReceiver()!=null) {
                         // Data on another device's topic is dropped: topic "a/b/c/D2" reaches
                         // receivers only if this session's did is "D2".
                         if(moduleApi.getIotDeviceInfo().did.equals(extractDid(topic))) {
                             entry.getReceiver().receiveData(reportKey, bodyJson.get("data").toString());
                         }
                     }
                 }
             }
        }
    }
}
