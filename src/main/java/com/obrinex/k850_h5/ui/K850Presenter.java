/*
 * Connects the bundled H5 page to the robot by building the page URL from the stored IOT token,
 * user id and locale, then relaying each JavaScript bridge call as a ModuleObject-wrapped
 * MQTTObject through dataSender. Every device reply goes back to the page as a code/data JSON
 * envelope. Successful "get" replies are also pushed to the page through h5Bridge, and map-set,
 * map-subset and OTA data are cached in dataSender's cache. setDataSender must be called before
 * bridge messages arrive, while setH5Bridge is optional. reportBigData separately forwards
 * analytics events from the page to Analytics.
 */
package com.obrinex.k850_h5.ui;

import android.content.Intent;
import android.text.TextUtils;

import androidx.collection.ArrayMap;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.obrinex.k850_h5.ui.bean.OTA;
import com.obrinex.k850_h5.ui.h5bridge.h5base.H5BaseActivity;
import com.obrinex.k850_h5.ui.h5bridge.h5base.H5Bridge;
import com.obrinex.k850_h5.ui.h5bridge.presenter.BridgeActionHandler;
import com.obrinex.module_platform.protocol.DataSender;
import com.obrinex.module_sdk.bean.MQTTObject;
import com.obrinex.module_sdk.bean.ModuleObject;
import com.obrinex.module_sdk.bean.robotbean.MapSet;
import com.obrinex.module_sdk.bean.robotbean.MapSubSet;
import com.obrinex.module_sdk.robotbase.RobotBaseManager;
import com.obrinex.utils.SpUtils;
import com.obrinex.webview.jsbridge.ResponseCallback;
import com.elnolor.lib_iot_client.IOTDeviceInfo;
import com.elnolor.lib_iot_client.util.DataParseUtil;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import analytics.Analytics;
import logging.ErrorLogger;
import logging.Logger;

public class K850Presenter extends BridgeActionHandler {

    private static final String TAG = "K850Presenter";

    /**
     * Locale and IOT credentials are read once in the constructor, so getPageName and
     * getQueryString keep these values for the presenter's lifetime.
     */
    private String country;
    private String language;
    private String iotToken;
    private String iotUserId;

    /**
     * Set through setDataSender; while it is null, bridge calls are dropped after a log line.
     */
    private DataSender dataSender;

    /**
     * While this is null, "get" replies still answer the caller but are not pushed to the page.
     */
    private H5Bridge h5Bridge;

    public K850Presenter(H5BaseActivity activity, IOTDeviceInfo deviceInfo) {
        // activity and deviceInfo are not declared in this class, so these lines fill fields
        // inherited from BridgeActionHandler.
        this.activity = activity;
        iotToken = SpUtils.getString2(activity, "IOT_TOKEN");
        iotUserId = SpUtils.getString2(activity, "IOT_USERID");
        this.deviceInfo = deviceInfo;
        language = RobotBaseManager.getInstance().getLanguage();
        country = RobotBaseManager.getInstance().getCountry();

        // Analytics is initialised with the device here, before reportBigData can call track.
        Analytics.get().init(deviceInfo);
    }

    @Override
    public String getPageName() {
        // Example: language "en" and country "US" give
        // index.html?language=en&country=US&iottoken=..., followed by the user id and the portal
        // host.
        return "file:///android_asset/k850/index.html" +
                "?language=" + language + "&country=" + country + "&iottoken=" + iotToken
                + "&iotuserid=" + iotUserId +
                "&host=" + DataParseUtil.getPortalUrl(activity);
    }

    @Override
    public void handleBridgeMessage(String name, JsonObject json, final ResponseCallback callback) {
        // Three payload shapes are built: a "payload" array becomes a list of id strings, any
        // other object is sent whole, and a null json sends a null payload.
        ModuleObject moduleObject;
        if (json != null) {
            if (json.has("payload")) {
                // The Gson array is reserialized and parsed by fastjson into strings;
                // getAsJsonArray throws if "payload" is not an array.
                List<String> payloadIds = JSON.parseArray(
                        json.getAsJsonArray("payload").toString(), String.class
                );
                moduleObject = new ModuleObject<MQTTObject>(new MQTTObject(name, payloadIds));
            } else {
                moduleObject = new ModuleObject<MQTTObject>(new MQTTObject(name, json));
            }
        } else {
            moduleObject = new ModuleObject<MQTTObject>(new MQTTObject(name, null));
        }
        // The check comes after the message is built, and the early return never invokes callback,
        // so the page gets no reply.
        if (dataSender == null) {
            ErrorLogger.info(TAG, "handleMqttData: dataSender is null");
            return;
        }
        // The request is asynchronous, and both handlers capture name and callback from this call.
        dataSender.request(new Gson().toJson(moduleObject), new app.device.framework.callback.ResultCallback() {
            @Override
            public void onSuccess(String data) {
                ErrorLogger.info(TAG, "onSuccess: name:" + name + "---response:" + data);
                // Only commands whose name starts with "get" update caches and push to the page;
                // other commands only get the reply.
                if (name.startsWith("get")) {
                    handleSuccessData(name, data);
                }
                // handleSuccessData runs first, so the push to the page comes before the direct
                // reply.
                sendResult(0, data, callback);
            }

            @Override
            public void onError(int errCode, String errMsg) {
                ErrorLogger.info(TAG, "onError: name:" + name + "---errcode:" + errCode + "---errMsg:" + errMsg);
                // Errors are answered with code 1 and the error message as data.
                sendResult(1, errMsg, callback);
            }
        });

    }

    /**
     * Reply shapes: {"code":0} for an empty success, {"code":0,"data":<parsed>} otherwise, and
     * {"code":1,"data":errMsg} on error. Data that starts with "[" and ends with "]" is parsed as
     * an array, anything else as an object. A parse failure is logged and answered as
     * {"code":1,"data":data}.
     */
    private void sendResult(int code, String data, ResponseCallback callback) {
        ErrorLogger.info(TAG, "handleResult: " + data);
        try {
            JSONObject jsonObject = new JSONObject();
            if (code == 0) {
                if (TextUtils.isEmpty(data)) {
                    jsonObject.put("code", code);
                    callback.onResult(jsonObject.toJSONString());
                    return;
                } else {
                    if (data.startsWith("[") && data.endsWith("]")) {
                        jsonObject.put("data", JSON.parseArray(data));
                    } else {
                        jsonObject.put("data", JSON.parseObject(data, JSONObject.class));
                    }
                }
            } else {
                jsonObject.put("data", data);
            }
            jsonObject.put("code", code);
            callback.onResult(jsonObject.toJSONString());
        } catch (JSONException e) {
            ErrorLogger.error(TAG, "handleCallBackData: ", e);
            JSONObject error = new JSONObject();
            error.put("code", 1);
            error.put("data", data);
            callback.onResult(error.toJSONString());
        }
    }

    /**
     * mapSet persists across getMapSet and getMapSubSet replies and is the object stored in the
     * cache; subsetIds records the mssids already appended.
     */
    private MapSet mapSet = null;
    private MapSubSet mapSubSet = null;
    private ArrayList<String> subsetIds;

    /**
     * Wraps the reply as {"name":name,"report":parsed}, updates the map or OTA caches when the
     * name matches, then pushes the wrapper to the page.
     */
    private void handleSuccessData(String name, String data) {
        try {
            JSONObject report = new JSONObject();
            report.put("name", name);
            if (TextUtils.isEmpty(data)) {
                report.put("report", "");
            } else {
                if (data.startsWith("[") && data.endsWith("]")) {
                    report.put("report", JSON.parseArray(data));
                } else {
                    report.put("report", JSON.parseObject(data, JSONObject.class));
                }
            }

            //获取数据的缓存
            if ("getMapSet".equals(name)) {
                // Only map sets of type "ar" are kept; any other type leaves the cached map
                // untouched.
                MapSet mapSet1 = new Gson().fromJson(data, MapSet.class);
                if (mapSet1 != null && "ar".equals(mapSet1.getType())) {
                    // A later map set is copied field by field into the existing instance, so the
                    // object already placed in the cache stays the same one.
                    if (mapSet == null) {
                        mapSet = mapSet1;
                    } else {
                        mapSet.setMid(mapSet1.getMid());
                        mapSet.setMsid(mapSet1.getMsid());
                        mapSet.setType(mapSet1.getType());
                        mapSet.setCount(mapSet1.getCount());
                    }
                    // A new map set clears its subsets, and the id list is reset below, so later
                    // getMapSubSet replies rebuild the list from empty.
                    if (mapSet.getSubsets() == null) {
                        mapSet.setSubsets(new ArrayList<MapSubSet>());
                    } else {
                        //覆盖数据
                        mapSet.getSubsets().clear();
                    }
                    subsetIds = new ArrayList<String>();
                    dataSender.getCache().put("CALCED_main_mapset_data", mapSet);
                }
            }
            if ("getMapSubSet".equals(name)) {
                MapSubSet mapSubSet1 = new Gson().fromJson(data, MapSubSet.class);
                if (mapSubSet1 != null && "ar".equals(mapSubSet1.getType())) {

                    // A subset arriving before any map set creates a skeleton map set holding only
                    // the subset's mid and type.
                    if (mapSet == null) {
                        mapSet = new MapSet();
                        mapSet.setMid(mapSubSet1.getMid());
                        mapSet.setType(mapSubSet1.getType());
                    }
                    // The first subset starts a new list and a new empty id list.
                    if (mapSet.getSubsets() == null) {
                        ArrayList<MapSubSet> mapSubSets = new ArrayList<MapSubSet>();
                        mapSubSets.add(mapSubSet1);
                        mapSet.setSubsets(mapSubSets);
                        subsetIds = new ArrayList<String>();
                    } else {
                        //是否存在
                        if (!subsetIds.contains(mapSubSet1.getMssid())) {
                            // After the first subset, a subset is appended only when its mssid is
                            // not yet in subsetIds, so a repeated subset keeps its first copy.
                            subsetIds.add(mapSubSet1.getMssid());
                            mapSet.getSubsets().add(mapSubSet1);
                        }
                    }
                    //缓存地图数据
                    dataSender.getCache().put("CALCED_main_mapset_data", mapSet);
                }
            }

            if ("getOta".equals(name)) {
                // The OTA reply is cached under "CALCED_ota", the same key ProtocolApi.getOta
                // uses.
                OTA otabean = new Gson().fromJson(data, OTA.class);
                dataSender.getCache().put("CALCED_ota", otabean);
            }

            if (h5Bridge != null) {
                JSONObject res = new JSONObject();
                res.put("type", "MQTT");
                res.put("data", report);
                // The page receives {"type":"MQTT","data":report} on its H5ReceivedMsgFromNative
                // handler, and the page's answer is only logged.
                h5Bridge.sendToJs("H5ReceivedMsgFromNative", res.toJSONString(), K850Presenter::logResponse);
            }
        } catch (JSONException e) {
            ErrorLogger.error(TAG, "handleSuccessData: ", e);
            ErrorLogger.logException(e);
        }


    }

    /**
     * Used as the response handler for sendToJs, and only logs what the page returns.
     */
    private static void logResponse(String data) {
        Logger.debug("handlerJsCall", "response=" + data);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Carries the same parameters as getPageName without the page path and host.
     */
    public String getQueryString() {
        return "?language=" + language + "&country=" + country + "&iottoken=" + iotToken
                + "&iotuserid=" + iotUserId;
    }

    /**
     * An event is tracked only with a non-empty eventId. A missing "params" key sends a null map,
     * an array sends an empty map, and a JSON-null params aborts without tracking.
     */
    public void reportBigData(JsonObject json) {
        if (json == null) {
            return;
        }
        String eventId;
        if (json.has("eventId")) {
            eventId = json.get("eventId").getAsString();
        } else {
            eventId = "";
        }

        java.util.Map<String, java.lang.String> map = null;
        if (json.has("params")) {
            map = new ArrayMap<>();
            // The map is already allocated at this point, but returning here means an explicit
            // null params drops the whole event.
            if (json.get("params").isJsonNull()) {
                Logger.debug(TAG, "Bigdata params is null");
                return;
            }
            if (json.get("params").isJsonObject()) {
                Logger.debug(TAG, "Bigdata params is JsonObject");

                Set<java.util.Map.Entry<String, JsonElement>> entrySet = json.get("params").getAsJsonObject().entrySet();
                Iterator<Map.Entry<String, JsonElement>> it = entrySet.iterator();
                while (it.hasNext()) {
                    java.util.Map.Entry<String, JsonElement> entry = it.next();
                    String key = entry.getKey();
                    // Each params value must be a JSON primitive, because getAsJsonPrimitive
                    // throws for objects and arrays. Numbers are sent as written, so 2.7 is sent
                    // as "2.7".
                    if (entry.getValue().getAsJsonPrimitive().isBoolean()) {
                        map.put(key, String.valueOf(entry.getValue().getAsBoolean()));
                    } else if (entry.getValue().getAsJsonPrimitive().isString()) {
                        map.put(key, String.valueOf(entry.getValue().getAsString()));
                    } else if (entry.getValue().getAsJsonPrimitive().isNumber()) {
                        map.put(key, entry.getValue().getAsString());
                    }
                }
            } else if (json.get("params").isJsonArray()) {
                // Array params are only logged, so the map stays empty and the event is tracked
                // without parameters.
                Logger.debug(TAG, "Bigdata params is JsonArray");
            }

        }
        // A missing or empty eventId skips tracking, even when params were parsed.
        if (!TextUtils.isEmpty(eventId)) {
            Analytics.get().track(eventId, map);
        }

    }

    public void setDataSender(DataSender dataSender) {
        ErrorLogger.info(TAG, "setDataSender: setDataSender");
        this.dataSender = dataSender;
    }

    public void setH5Bridge(H5Bridge mH5Bridge) {
        this.h5Bridge = mH5Bridge;
    }
}
