/*
 * Hosts the k850 web page and passes messages between it and native code. Page messages on
 * "H5SendMsgToNative" are sorted by their type. "MQTT" requests go to the presenter, and are
 * refused with code -1020 while offline. "Router" requests open native screens, and "Module"
 * requests answer app, storage, share and OTA queries. Before the map manager or appointment
 * screens open, the page is asked for cached map state, map info, block and position data, which
 * are stored in the protocol cache. Navigation waits until the first three have arrived. Map info
 * is parsed into outlines, area points and block lines and merged into the cached map set, and a
 * broadcast receiver keeps the online flag current.
 */
package com.obrinex.k850_h5.ui;

import logging.ErrorLogger;
import logging.Logger;
import app.device.framework.callback.ResultCallback;
import app.language.LanguageUtils;
import app.robot.message.MessageHolder;
import com.obrinex.k750.prefs.NetGuidePrefs;
import toast.ToastUtil2;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obrinex.common_utils.utils.lang.Language;
import com.obrinex.eco_tools.SharedPrefsUtils;
import com.obrinex.econetwork.AccountJsonBuilder;
import com.obrinex.econetwork.retrofit.config.NetworkConstants;
import com.obrinex.k850_h5.ui.bean.Clean;
import com.obrinex.k850_h5.ui.common.DeviceProfile;
import com.obrinex.k850_h5.ui.common.ProtocolApi;
import com.obrinex.k850_h5.ui.h5bridge.h5robot.H5BaseRobotActivity;
import com.obrinex.k850_h5.ui.h5bridge.presenter.BridgeActionHandler;
import com.obrinex.k850_h5.ui.ota.OtaManager;
import com.obrinex.libs.smartlog.SmartLogCore;
import platform.module.ModuleManager;
import com.obrinex.module_platform.protocol.DataSender;
import com.obrinex.module_sdk.bean.MQTTObject;
import com.obrinex.module_sdk.bean.Module;
import com.obrinex.module_sdk.bean.ModuleObject;
import com.obrinex.module_sdk.bean.robotbean.Block;
import com.obrinex.module_sdk.bean.robotbean.LinePoint;
import com.obrinex.module_sdk.bean.robotbean.MapInfoV2;
import com.obrinex.module_sdk.bean.robotbean.MapSet;
import com.obrinex.module_sdk.bean.robotbean.MapState;
import com.obrinex.module_sdk.bean.robotbean.MapSubSet;
import com.obrinex.module_sdk.bean.robotbean.MultiMapDataInfoV2;
import com.obrinex.module_sdk.bean.robotbean.Point;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.obrinex.route.router.RouteCallback;
import com.obrinex.route.router.Router;
import com.obrinex.webview.jsbridge.ResponseCallback;
import com.elnolor.h5_bridge.util.ShareHelper;
import com.elnolor.lib_iot_client.IOTDeviceInfo;
import com.elnolor.lib_iot_client.IOTLB;
import com.elnolor.lib_iot_client.api.ParamKey;
import com.elnolor.lib_iot_client.util.DataParseUtil;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;

public class K850H5ControllerActivity extends H5BaseRobotActivity {
    private static final String TAG = "K850H5ControllerActivity";
    private Context context;
    private K850Presenter presenter = null;

    /**
     * Both flags are set from the map manager route's query and read again in that route's return
     * callback to choose which guide steps to report. A flag keeps its earlier value when the
     * query omits it.
     */
    private boolean showAreaType = false;
    private boolean showVwall = false;
    private IOTDeviceInfo deviceInfo;
    /**
     * Names of the cache items received for the current cached-route request. The list is cleared
     * at each request, and the route is dispatched once it holds three names.
     */
    private ArrayList<String> loadedCacheKeys = new ArrayList<>();

    protected HashMap<String, TreeMap<Integer, MultiMapDataInfoV2>> multiMapData = new HashMap<>();
    /**
     * Parsed map info keyed by map id. A later parse with the same id replaces the entry, and
     * getMapInfo reads from here.
     */
    protected HashMap<String, MapInfoV2> mapInfoById = new HashMap<>();
    /**
     * Map set last read from the protocol cache by assignPointsToSubsets, then updated in place
     * when area points are assigned.
     */
    protected MapSet mapSet;

    /**
     * Written by the network receiver. While it is false, MQTT requests from the page are answered
     * with code -1020 and are not sent.
     */
    protected boolean online = true;

    private boolean lastNetworkState = false;
    /**
     * Stays -1 until the first network callback, which stores lastNetworkState and sets 0. It
     * becomes 1 once a later callback reports a different state from that first one.
     */
    private int networkChangeState = -1;
    protected NetworkChangeReceiver networkReceiver;
    public static final String CONNECTIVITY_CHANGE_ACTION = "android.net.conn.CONNECTIVITY_CHANGE";

    ResponseCallback bridgeCallback;

    /**
     * 处理缓存数据的分发逻辑
     *
     * @param key        路由业务key
     * @param builder    路由构建器
     * @param uri        解析的uri
     * @param needTarget 是否需要回调
     * @param callback   h5 交互回调
     */
    private void dispatchCachedRoute(String key, Router.RouteBuilder builder, Uri uri, boolean needTarget, ResponseCallback callback) {
        // Each cache reply calls this method, so the route runs on whichever reply brings the
        // count to three; the reply order does not matter. The "pos" reply is never counted. If
        // mapState, mapInfo or block fails to parse, its name is not added and the route never
        // opens.
        if (loadedCacheKeys.size() == 3) {
            // The key is the route path that requestCachedData was called with. Only these two
            // paths have handlers here.
            if ("mapmanager".equals(key)) {
                handleMapManagerRoute(builder, uri, callback);
            }
            if ("appointment_v2".equals(key)) {
                handleAppointmentRoute(builder, uri, needTarget, callback);
            }
        }
    }

    /**
     * Builds a Clean with the given action and type, wraps its clean_V2 payload in MQTT and module
     * objects, serialises it with Gson and sends it through the protocol. Both the success and
     * error results are dropped.
     */
    private void sendCleanCommand(String act, String type) {
        Clean clean = new Clean();
        clean.setAct(act);
        clean.setType(type);
        String command = new Gson().toJson(new ModuleObject(new MQTTObject("clean_V2", clean.getCleanV2())));
        protocol.request(command, new ResultCallback() {
            @Override
            public void onSuccess(String response) {
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
            }
        });
    }

    private void requestCachedData(String key, Router.RouteBuilder builder, Uri uri,
                                   boolean needTarget, ResponseCallback callback) {
        // Clears names left from an earlier request so they cannot count toward this one. A late
        // reply to an earlier request can still add a name, though.
        loadedCacheKeys.clear();
        // 获取基础数据
        JSONObject json = new JSONObject();
        json.put("requestKey", "mapState");
        String jsonString = json.toString();
        // The four requests below differ only in requestKey. dispatchMessage wraps each one as a
        // Module message for the page, and the page's reply comes back in onResult.
        dispatchMessage("GET_CACHE_DATA_FROM_H5", jsonString, new ResponseCallback() {
            @Override
            public void onResult(String response) {
                try {
                    MapState mapState = new Gson().fromJson(response, MapState.class);
                    // The parsed state is cached under "CALCED_mapstate" with the leading 0
                    // argument, so native screens can read it.
                    protocol.getCache().put(0, "CALCED_mapstate", mapState);
                    SmartLogCore.getInstance().logDetailColored(TAG, "mapState get Success", Color.RED);
                    // The name is added only after parsing and caching succeed. An exception skips
                    // this line, so the route is not dispatched.
                    loadedCacheKeys.add("mapState");
                    // 如果三个都加载完成，执行原有路由逻辑
                    dispatchCachedRoute(key, builder, uri, needTarget, callback);
                } catch (Exception e) {
                    ErrorLogger.logException(e);
                }
            }
        });

        JSONObject json2 = new JSONObject();
        json2.put("requestKey", "mapInfo");
        final String jsonString2 = json2.toString();
        dispatchMessage("GET_CACHE_DATA_FROM_H5", jsonString2, new ResponseCallback() {
            @Override
            public void onResult(String response) {
                ErrorLogger.log(TAG, "cache onCallBack: =" + json2.toString() + "---response:" + response);
                try {
                    JSONObject json = JSON.parseObject(response);
                    // parseMapInfo stores the map under its id, merges area points into the cached
                    // map set and caches the map as the main map info.
                    parseMapInfo(json);
                    SmartLogCore.getInstance().logDetailColored(TAG, "mapInfo get Success" + response, Color.RED);
                    loadedCacheKeys.add("mapInfo");
                    dispatchCachedRoute(key, builder, uri, needTarget, callback);
                } catch (Exception e) {
                    ErrorLogger.logException(e);
                }

            }
        });

        JSONObject json3 = new JSONObject();
        json3.put("requestKey", "block");
        final String jsonString3 = json3.toString();
        dispatchMessage("GET_CACHE_DATA_FROM_H5", jsonString3, new ResponseCallback() {
            @Override
            public void onResult(String response) {
                try {
                    Block block = new Gson().fromJson(response, Block.class);
                    // Cached under "CALCED_block" with the same leading 0 argument as the map
                    // state.
                    protocol.getCache().put(0, "CALCED_block", block);
                    SmartLogCore.getInstance().logDetailColored(TAG, "block get Success", Color.RED);
                    loadedCacheKeys.add("block");
                    dispatchCachedRoute(key, builder, uri, needTarget, callback);
                } catch (Exception e) {
                    ErrorLogger.logException(e);
                }
            }
        });
        JSONObject json4 = new JSONObject();
        json4.put("requestKey", "pos");
        final String jsonString4 = json4.toString();
        dispatchMessage("GET_CACHE_DATA_FROM_H5", jsonString4, new ResponseCallback() {
            @Override
            public void onResult(String response) {
                ErrorLogger.log(TAG, "cache onCallBack: =" + json4.toString() + "---response:" + response);
                // Position is cached as the raw reply text without parsing. It is not added to
                // loadedCacheKeys, so navigation never waits for it.
                protocol.getCache().put(0, "CALCED_pos", response);
            }
        });
    }

    /**
     * Returns an empty string unless class_ is non-null and errcode is positive. For errcode 1051
     * and class "x1", it yields <pim base>/eventdetail.html?errcode=1051&class=x1&lang=<app
     * language>&defaultLang=<fallback>. The fallback is simplified Chinese when the stored entry
     * host equals the China load-balancer value, and English otherwise.
     */
    private String buildEventDetailUrl(int errcode, String class_) {
        if (class_ != null && errcode > 0) {

            String url = "";
            // Reads this.context, which onCreate sets, so this must not run before onCreate.
            String host = ParamKey.getParam(this.context, ParamKey.enterHostKey);
            boolean bChina = IOTLB.LB_China.getValue().LB.equals(host);

            url = DataParseUtil.getPimUrl(this.context) + "/eventdetail.html?errcode="
                    + errcode + "&class=" + class_ + "&lang=" + LanguageUtils.getLangCode();

            if (bChina) {
                url += "&defaultLang=" + Language.IOTCLIENT_LANG_SIMPLIFIED_CHINESE.getValue();
            } else {
                url += "&defaultLang=" + Language.IOTCLIENT_LANG_ENGLISH.getValue();
            }

            return url;
        } else {
            return "";
        }
    }

    /**
     * Tells the page which map-building guide step was reached, using the message shape shown
     * below. The map manager reports 0 to 2 and the appointment screen reports 3. The page's reply
     * is ignored.
     */
    private void notifyMapBuiltStep(int mapBuiltStep) {

        try {
            JSONObject dataJson = new JSONObject();
            dataJson.put("requestKey", "mapBuiltGuideInfo");

            JSONObject mapBuiltJson = new JSONObject();

            dataJson.put("step",  mapBuiltStep);

            JSONObject response = new JSONObject();
            response.put("type", "Module");
            response.put("data",  dataJson);

            String responseMsg =  response.toString();
            /*
            {
              "data": {
                "requestKey": "mapBuiltGuideInfo",
                "step": 3
              },
              "type": "Module"
            }
             */
            dispatchMessage("H5ReceivedMsgFromNative", responseMsg,
                    (String data) -> K850H5ControllerActivity.ignoreResponse(data));
        } catch (Exception e) {
            Logger.log("handleMapManagerCallBack", "JSON parse error");
            ErrorLogger.logException(e);
        }
    }

    /**
     * Handles "Module" messages. The name picks the group: "Self" covers app-side queries, "Ota"
     * handles only mainCheckOTA, and any other name or request key does nothing. name and
     * requestKey must be present, because a missing one throws and is caught in dispatchMessage.
     */
    private void handleSelfModule(JsonObject data, ResponseCallback callback) {
        String dataName = data.get("name").getAsString();
        String requestKey = data.get("requestKey").getAsString();
        JsonObject params = data.getAsJsonObject("params");

        if ("Self".equals(dataName)) {
            switch (requestKey) {
                case "GetAppInfo":
                    try {
                        JSONObject jsonObject = new JSONObject();
                        // The reply is a fastjson object serialised by Gson, carrying the fixed
                        // module "fw0", the app version and the platform "android".
                        jsonObject.put("module", "fw0");
                        jsonObject.put("appver", NetworkConstants.getAppVersion());
                        jsonObject.put("appplat", "android");
                        callback.onResult(new Gson().toJson(jsonObject));
                    } catch (Exception e) {
                        ErrorLogger.logException(e);
                    }
                    break;

                case "GetOnceData":
                    // Values live in the "h5_SP" preferences file and come back as {key: value}.
                    // The stored type picks the branch. Missing and String values go through the
                    // JSON object parser, Integer and Boolean values are returned as they are, and
                    // other types leave the reply as {}.
                    SharedPrefsUtils sp = SharedPrefsUtils.getInstance(this, "h5_SP");
                    String key = params.get("key").getAsString();
                    JSONObject object = new JSONObject();
                    try {
                        if (null == sp.getAll().get(key)) {
                            object.put(key, JSON.parseObject(sp.getString(key)));
                        } else if (sp.getAll().get(key) instanceof String) {
                            object.put(key, JSON.parseObject(sp.getString(key)));
                        } else if (sp.getAll().get(key) instanceof Integer) {
                            object.put(key, sp.getInt(key, -1));
                        } else if (sp.getAll().get(key) instanceof Boolean) {
                            object.put(key, sp.getBoolean(key, false));
                        }
                        callback.onResult(object.toJSONString());
                    } catch (Exception e2) {
                        // When the parse fails, for example on plain text "abc", a String value is
                        // returned as raw text instead. Any other value gives {}.
                        if (sp.getAll().get(key) instanceof String) {
                            object.put(key, sp.getString(key));
                        }
                        callback.onResult(object.toJSONString());
                    }
                    break;
                case "SetOnceData":
                    SharedPrefsUtils sp2 = SharedPrefsUtils.getInstance(this, "h5_SP");
                    // Each key in params is stored with the type of its JSON value. Objects are
                    // stored as their JSON text, and arrays and nulls are skipped. No reply is
                    // sent for this request.
                    for (String key1 : params.keySet()) {
                        JsonElement json = params.get(key1);
                        if (json.isJsonObject()) {
                            sp2.putString(key1, json.toString(), true);
                        }
                        if (json.isJsonPrimitive()) {
                            if (json.getAsJsonPrimitive().isString()) {
                                sp2.putString(key1, json.getAsString(), true);
                            } else if (json.getAsJsonPrimitive().isNumber()) {
                                // Whole numbers are stored as ints; a decimal or larger one keeps its text.
                                if (json.getAsString().equals(String.valueOf(json.getAsInt()))) {
                                    // For "2.5", getAsInt gives 2, and "2" does not equal "2.5",
                                    // so the text is stored; "5" matches and is stored as the int
                                    // 5.
                                    sp2.putInt(key1, json.getAsInt(), true);
                                } else {
                                    sp2.putString(key1, json.getAsString(), true);
                                }
                            } else if (json.getAsJsonPrimitive().isBoolean()) {
                                sp2.putBoolean(key1, json.getAsBoolean(), true);
                            }
                        }
                    }
                    break;
                case "Share":
                    // sys is required, while missing image, text or thumb become empty strings.
                    // With sys true the system share is used and no reply is sent; otherwise the
                    // share dialog receives the callback.
                    boolean sys = params.get("sys").getAsBoolean();
                    String image = params.has("image") ? params.get("image").getAsString() : "";
                    String text = params.has("text") ? params.get("text").getAsString() : "";
                    String thumb = params.has("thumb") ? params.get("thumb").getAsString() : "";
                    if (sys) {
                        ShareHelper.shareText(this, text, thumb, image);
                    } else {
                        ShareHelper.showShareDialog(this, text, thumb, image, callback);
                    }
                    break;
                case "GetRobotInfo":
                    // Sends the device info taken from the intent's "deviceinfo" extra, serialised
                    // by Gson.
                    callback.onResult(new Gson().toJson(deviceInfo));
                    break;

                case "BigData":
                    // Sends the params to the presenter's reportBigData. No reply goes back to the
                    // page.
                    presenter.reportBigData(params);
                    break;

                case "GetAuth":
                    callback.onResult(AccountJsonBuilder.buildAccountJson(this).toString());
                    break;
                default:
                    break;
            }
        } else if ("Ota".equals(dataName)) {
            if ("mainCheckOTA".equals(requestKey)) {
                handleOtaCheck(callback);
            }
        }

    }

    /**
     * The name is the command. params becomes null when absent, is used as it is when it is an
     * object, and otherwise is treated as an array and wrapped by getJsonObject. With no presenter
     * the request is dropped without a reply.
     */
    private void handleMqttRequest(JsonObject data, ResponseCallback callback) {
        String cmd = data.get("name").getAsString();
        JsonObject params = data.get("params") == null ? null : data.get("params").isJsonObject() ? data.getAsJsonObject("params") : getJsonObject(data);
        if (presenter == null) {
            return;
        }
        presenter.handleBridgeMessage(cmd, params, callback);
    }

    /**
     * Wraps an array params under "payload". For example, params [1,2] becomes {"payload":[1,2]}.
     * params must be an array here.
     */
    private JsonObject getJsonObject(JsonObject data) {
        JsonArray jsonElements = data.getAsJsonArray("params") ;
        JsonObject jsonObject = new JsonObject();
        jsonObject.add("payload", jsonElements);
        return jsonObject;
    }

    /**
     * globalapp URLs with host "platform" or "robot" both go to handlePlatformRoute, while
     * "h5bundle" and "system" do nothing. For http and https URLs, the errcode query value picks
     * between the event detail page and the warning screen. Other schemes are ignored.
     */
    private void handleRouterRequest(JsonObject data, ResponseCallback callback) {
        String url = data.get("url").getAsString();
        ErrorLogger.log(TAG, "handleRouterRequest: " + url);
        Uri uri = Uri.parse(url);
        if ("globalapp".equalsIgnoreCase(uri.getScheme())) {
            if ("platform".equalsIgnoreCase(uri.getHost())) {
                handlePlatformRoute(uri, callback);
            } else if ("h5bundle".equalsIgnoreCase(uri.getHost())) {
                // h5bundle route
            } else if ("robot".equalsIgnoreCase(uri.getHost())) {
                handlePlatformRoute(uri, callback);
            } else if ("system".equalsIgnoreCase(uri.getHost())) {
                // system route
            }
        } else if ("http".equalsIgnoreCase(uri.getScheme()) || "https".equalsIgnoreCase(uri.getScheme())) {
            int errcode = 0;
            for (String key : uri.getQueryParameterNames()) {
                String value = uri.getQueryParameter(key);
                if ("errcode".equalsIgnoreCase(key)) {
                    // A value that is not a number throws here, and the exception is caught in
                    // dispatchMessage. If no errcode is given, the code stays 0 and leads to the
                    // warning screen.
                    errcode = Integer.valueOf(value);
                }
            }

            // Only code 1051 opens the web event detail page, using the device's mid as class. For
            // example, errcode=1051 opens eventdetail.html?errcode=1051&class=<mid>...
            if (1051 == errcode) {
                String pag = buildEventDetailUrl(errcode, robot.getDevice().GetIOTDeviceInfo().mid);
                Router.INSTANCE
                        .build(this.context, "app/webViewWithJsBridge")
                        .withString("url", pag)
                        .withString("title", "")
                        .withBoolean("localTitle", false)
                        .withBoolean("showCloseButton", false)
                        .navigate();
            } else {
                HashMap<String, Module> stringModuleHashMap = ModuleManager.getInstance(this).getModules();
                // The consumables screen version is "2" when the module manager lists
                // "consumables_v2", and "1" otherwise or when there is no module map.
                String consumeVercode = "1";
                if (stringModuleHashMap != null) {
                    if (stringModuleHashMap.containsKey("consumables_v2")) {
                        consumeVercode = "2";
                    }
                }
                Router.INSTANCE.build(this.context, "platform")
                        .withString("route_name", "warning")
                        .withString("consum_vercode", consumeVercode)
                        .withString("intent_device_error", String.valueOf(errcode))
                        .navigate();
            }
        }
    }
    /**
     * Fills a DeviceProfile from the intent's device info, wraps the protocol in a ProtocolApi and
     * lets OtaManager check for an upgrade and answer through the callback. deviceInfo must be
     * set, which createPresenter does from the intent.
     */
    private void handleOtaCheck(ResponseCallback callback) {
        DeviceProfile profile = new DeviceProfile();
        profile.region = deviceInfo.sn;
        profile.serverUrl = deviceInfo.mid;
        profile.token = deviceInfo.appLogicId;
        // A non-empty nickname takes precedence over the device name.
        profile.deviceClass = !TextUtils.isEmpty(deviceInfo.nickName) ? deviceInfo.nickName : deviceInfo.deviceName;
        profile.deviceInfo = deviceInfo;
        profile.supportedLanguages = com.obrinex.robot.multilang.Language.allLang();

        ProtocolApi api = new ProtocolApi();
        api.setProtocolClient(protocol);

        // Defaults to 0 when the intent carries no "main_activity_kind".
        int main_activity_kind = getIntent().getIntExtra("main_activity_kind", 0);
        new OtaManager(api, profile, robot, this, main_activity_kind).checkUpgrade(callback);
    }

    /**
     * Reply handler for messages pushed to the page whose reply is not needed.
     */
    private static void ignoreResponse(String data){

    } 
  
    /**
     * Boolean.valueOf makes from_guide true only for "true" in any case; a missing value gives
     * false. With needTarget, the return callback asks the presenter for getSched_V2 with the
     * page's original callback, so the page gets the refreshed schedule. A bundle with "Saved"
     * true also reports guide step 3.
     */
    private void handleAppointmentRoute(Router.RouteBuilder builder, Uri uri, boolean needTarget,
                                        ResponseCallback callback) {
        String onebtn = uri.getQueryParameter("from_guide");
        builder.withBoolean("from_guide", Boolean.valueOf(onebtn));
        builder.withString("mAppLogicId", robot.getDevice().GetIOTDeviceInfo().appLogicId);
        if (needTarget) {
            builder.navigateWithCallback(new RouteCallback() {
                @Override
                public void onTargetBack(MessageHolder messageHolder) {
                    super.onTargetBack(messageHolder);
                    K850H5ControllerActivity.this.presenter.handleBridgeMessage("getSched_V2", null, callback);
                    if (messageHolder != null && messageHolder.getBundle().getBoolean("Saved")) {
                        notifyMapBuiltStep(3);
                    }
                }
            });
        } else {
            builder.navigate();
        }
    }

    /**
     * Navigates with the builder as handlePlatformRoute prepared it, adding nothing from the URI.
     */
    private void handleVoiceRoute(Router.RouteBuilder builder, Uri uri) {
        builder.navigate();
    }

    /**
     * The area and virtual-wall flags are passed to the map screen and also decide the guide steps
     * on return. Area reports step 1 on success and 0 otherwise, and virtual wall reports 2 on
     * success and 1 otherwise. When both flags are set, the area step is sent first. A true
     * "trainFlag" starts an automatic clean. This route navigates with a callback whatever
     * needTarget was.
     */
    private void handleMapManagerRoute(Router.RouteBuilder builder, Uri uri,
                                       ResponseCallback callback) {
        String showAreaTypeTemp = uri.getQueryParameter("show_area_type");
        if (!TextUtils.isEmpty(showAreaTypeTemp)) {
            // The raw query text is parsed, so "TRUE" gives true and any other non-empty text
            // gives false.
            showAreaType = Boolean.valueOf(uri.getQueryParameter("show_area_type"));
        }
        String showVwallTemp = uri.getQueryParameter("show_vwall");
        if (!TextUtils.isEmpty(showVwallTemp)) {
            showVwall = Boolean.valueOf(uri.getQueryParameter("show_vwall"));
        }

        builder.withString("mAppLogicId", robot.getDevice().GetIOTDeviceInfo().appLogicId);
        builder.withBoolean("show_area_type", this.showAreaType);
        builder.withBoolean("show_vwall", this.showVwall);

        builder.navigateWithCallback(new RouteCallback() {
            @Override
            public void onTargetBack(MessageHolder messageHolder) {
                super.onTargetBack(messageHolder);
                // A screen that returns without a bundle reports no steps and starts no clean.
                if (messageHolder.getBundle() != null) {
                    if (showAreaType) {
                        if (messageHolder.getBundle().getBoolean("isAreaSetSuccess", false)) {
                            notifyMapBuiltStep(1);
                        } else {
                            notifyMapBuiltStep(0);
                        }
                    }
                    if (showVwall) {
                        if (messageHolder.getBundle().getBoolean("isVwallSetSuccess", false)) {
                            notifyMapBuiltStep(2);
                        } else {
                            notifyMapBuiltStep(1);
                        }
                    }

                    if (messageHolder.getBundle().getBoolean("trainFlag", false)) {
                        sendCleanCommand("start", "auto");
                    }
                }
            }
        });
    }

    private void handlePlatformRoute(Uri uri, ResponseCallback callback) {
        String path = uri.getPath().substring(1);
        if ("goback".equals(path)) {
            // Skips finish when the activity is already finishing, so repeated goback messages do
            // nothing more.
            if (!isFinishing()) {
                finish();
            }
        } else {
            Set<String> params = uri.getQueryParameterNames();
            Iterator<String> it = params.iterator();
            Router.RouteBuilder builder = Router.INSTANCE.build(this, "platform")
                    .withString("route_name", path);
            boolean needTarget = false;
            while (it.hasNext()) {
                String key = (String) it.next();
                String value = uri.getQueryParameter(key);
                if ("need_target".equals(key)) {
                    // needTarget takes the parsed value, but the need_target extra is added as
                    // true whenever the key is present at all.
                    needTarget = Boolean.valueOf(value);
                    builder.withBoolean("need_target", true);
                }
            }
            // mapmanager and appointment_v2 open only after the cached page data arrives. The
            // voice and ota_info routes open at once. Paths not matched below build a route but
            // never navigate it.
            if ("mapmanager".equals(path)) {
                requestCachedData(path, builder, uri, needTarget, callback);
            }
            if ("deebot_voice_v2".equals(path)) {
                handleVoiceRoute(builder, uri);
            }
            if ("appointment_v2".equals(path)) {
                requestCachedData(path, builder, uri, needTarget, callback);
            }
            if ("ota_info".equals(path)) {
                handleOtaInfoRoute(builder, uri, needTarget, callback);
            }
            // UserHelp opens the feedback screen with fields from the device info. The platform
            // builder prepared above is not used for it.
            if ("UserHelp".equals(path)) {
                Router.INSTANCE
                        .build(this, "app/feedbackDetail")
                        .withString("materialNo", robot.getDevice().GetIOTDeviceInfo().materialNo)
                        .withString("title", robot.getDevice().GetIOTDeviceInfo().deviceName)
                        .withString("robotCode", robot.getDevice().GetIOTDeviceInfo().mid)
                        .withString("pid", robot.getDevice().GetIOTDeviceInfo().pid)
                        .navigate();
            }
        }
    }

    private void handleOtaInfoRoute(Router.RouteBuilder builder, Uri uri, boolean needTarget,
                                    ResponseCallback callback) {
        // Marks the OTA screen as opened from the more list. The return callback only calls the
        // base behaviour.
        builder.withBoolean("ota_from_more_list", true);
        if (needTarget) {
            builder.navigateWithCallback(new RouteCallback() {
                @Override
                public void onTargetBack(MessageHolder messageHolder) {
                    super.onTargetBack(messageHolder);
                }
            });
        } else {
            builder.navigate();
        }
    }

    /**
     * Acts only once the presenter exists. When no protocol is set yet, it falls back to the
     * module manager's data sender and gives it to the robot too. The presenter gets the sender
     * before the page loads, so page requests have a sender to use.
     */
    @Override
    protected void onMapInfoReady() {
        if (presenter != null) {
            if (protocol == null) {
                protocol = ModuleManager.getInstance(this).getDataSender();
                robot.setProtocol(protocol);
            }
            presenter.setDataSender(protocol);
            loadPageUrl();
        }
    }

    /**
     * Reads the "deviceinfo" intent extra, which handleOtaCheck and GetRobotInfo need later. The
     * presenter is kept here because onCreate uses it right after super.onCreate, so it must
     * already exist by then.
     */
    @Override
    protected BridgeActionHandler createPresenter(DataSender protocol) {
        deviceInfo = (IOTDeviceInfo) getIntent().getSerializableExtra("deviceinfo");
        presenter = new K850Presenter(this, deviceInfo);
        return presenter;
    }

    @Override
    protected String[] getTopicNames() {
        // Topic names handed to the base class for this device.
        return new String[]{
                "onBattery",
                "onChargeState",
                "onStats",
                "onCleanCount",
                "onBlock",
                "onSpeed",
                "onCleanInfo",
                "onWaterInfo",
                "onBreakPoint",
                "onBreakPointStatus",
                "onRecognize",
                "onMapState",
                "onAdvancedMode",
                "onLiveState",
                "onOta",
                "onSched",
                "onSched_V2",
                "onError",
                "onRelocationState",
                "onSleep",
                "onEvt",
                "onCarpertPressure",
                "onDusterRemind",
                "onVoice",
                "onAvoidObject",
                "onMapUpdate",
                "onMapTrace",
                "onPos",
                "onMapSet",
                "onMapInfo",
                "onMapInfo_V2",
                "onAirDring",
                "onAnitDrop",
                "onInfo",
                "onAIMapAndMapSet",
                "onLastTimeStats",
                "onCleanInfo_V2",
                "onMapTrace_V2",
                "onCleanPreference"
        };
    }

    @Override
    protected String getProtocolKey() {
        // Key passed to the base class for this device's protocol.
        return "k850";
    }

    @Override
    public void dispatchMessage(String path, String json, ResponseCallback callback) {
        // The base class handles the message first, and the branches below add this page's
        // handling by path.
        super.dispatchMessage(path, json, callback);
        if ("H5SendMsgToNative".equals(path)) {
            try {
                JsonObject jsondata = new Gson().fromJson(json, JsonObject.class);
                // A missing data field gives null, and the handler that then reads it throws into
                // the catch below. A missing type gives "" and matches no branch.
                JsonObject data = jsondata.has("data") ? jsondata.getAsJsonObject("data") : null;
                String type = jsondata.has("type") ? jsondata.get("type").getAsString() : "";
                if (json == null) {
                    return;
                }
                if ("MQTT".equals(type)) {
                    if (!online) {
                        // While offline the page gets {"code":-1020} at once, and nothing is sent
                        // to the device.
                        JSONObject object = new JSONObject();
                        object.put("code", -1020);
                        callback.onResult(JSON.toJSONString(object));
                        return;
                    }
                    handleMqttRequest(data, callback);
                } else if ("Router".equals(type)) {
                    handleRouterRequest(data, callback);
                } else if ("Module".equals(type)) {
                    handleSelfModule(data, callback);
                }
            } catch (Exception e) { // not a json
                Logger.log(TAG, "JSON parse error");
                ErrorLogger.logException(e);
            }
        } else if ("H5ReceivedMsgFromNative".equals(path)) {
            // WebView calls have to run on the UI thread, and this path is also reached from
            // device and network callbacks. The JSON is forwarded unchanged.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    webView.callHandler("H5ReceivedMsgFromNative", json, callback);
                }
            });

        } else if ("GET_CACHE_DATA_FROM_H5".equals(path)) {
            // The request, such as {"requestKey":"mapState"}, is wrapped as
            // {"type":"Module","data":{...}} and sent to the page. The page's reply goes to the
            // callback, which requestCachedData parses.
            final JSONObject jsondata = JSON.parseObject(json, JSONObject.class);
            final JSONObject response = new JSONObject();
            response.put("type", "Module");
            response.put("data", jsondata);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    webView.callHandler("H5ReceivedMsgFromNative", response.toJSONString(), callback);
                }
            });
        }
    }

    /**
     * With no argument, this returns a map info with using equal to 1. If several match, the pick
     * depends on HashMap iteration order. With arguments, only the first is used as a map id, and
     * an unknown id gives null.
     */
    public MapInfoV2 getMapInfo(String... args) {
        if (args == null || args.length <= 0) {
            // 遍历查找 MapInfoV2.getUsing() 等于1 的数据，找到返回，找不到返回null
            for (MapInfoV2 currentMapInfo : mapInfoById.values()) {
                if (currentMapInfo != null && currentMapInfo.getUsing() == 1) {
                    return currentMapInfo;
                }
            }

            return null;

        } else {
            return mapInfoById.get(args[0]);
        }
    }

    protected boolean loadPageUrl() {
        String urlSuffix = "";
        String robotModule = getIntent().getStringExtra("robotModule");
        if ("work_log".equals(robotModule)) {
            // 清洁日志
            urlSuffix = "/index.html#/more/cleanLogs";
        } else if ("rename".equals(robotModule)) {
            urlSuffix = "/index.html#/more/rename";
        }
        if (!TextUtils.isEmpty(urlSuffix)) {
            String paramString = presenter.getQueryString();
            urlSuffix += paramString;
            webView.loadUrl("file:///android_asset/k850" + urlSuffix);
            return true;
        } else {
            String pageName = presenter.getPageName();
            webView.loadUrl(pageName);
        }
        return false;
    }

    /**
     * The message carries "mid" and "info". info is a JSON array of string arrays, whose first
     * element gives the kind: "1" for outline lines, "2" for area points and "3" for block lines.
     * The method is synchronized on the activity, so calls do not interleave their updates to
     * mapInfoById and the cache.
     */
    protected synchronized void parseMapInfo(JSONObject message) {
        String mapInfoData = message.getString("info");
        Logger.debug("MapInfoV2", "MapInfoV2:" + message.getString("mid") + "  data=" + mapInfoData);
        if (TextUtils.isEmpty(mapInfoData)) {
            Logger.debug("MapInfoV2", "MapInfoV2:data bytes is null");
            return;
        }
        ArrayList<LinePoint> outLineSet = new ArrayList<>();
        HashMap<String, String> areaPointMap = new HashMap<>();
        ArrayList<LinePoint> blockLineSet = new ArrayList<>();

        MapInfoV2 mapInfoV2 = new MapInfoV2();

        // Each parsed map is marked in use, so the no-argument lookup in getMapInfo can return it.
        mapInfoV2.setUsing(1);
        mapInfoV2.setMid(message.getString("mid"));
        // The lists are attached before parsing fills them, so data read before an exception stays
        // in the stored map.
        mapInfoV2.setOutLineSet(outLineSet);
        mapInfoV2.setAreaPointMap(areaPointMap);
        mapInfoV2.setBlockLineSet(blockLineSet);

        try {
            // 以下开始映射 infoData 数据。
            Logger.debug("MapInfoV2", "MapInfoV2:data infoData = " + mapInfoData);

            Gson localGson = new Gson();

            // tupleList 是外层List，内层每个List都是一个tuple
            List<List<String>> tupleList = localGson.fromJson(mapInfoData, (new TypeToken<ArrayList<ArrayList<String>>>() {
            }).getType());

            for (int tupleIndex = 0; tupleIndex < tupleList.size(); tupleIndex++) {
                List<String> tupleItem = tupleList.get(tupleIndex);
                // Tuples with fewer than two elements carry no entries and are skipped.
                if (tupleItem != null && tupleItem.size() > 1) {
                    if ("1".equals(tupleItem.get(0))) {
                        if (tupleItem != null && tupleItem.size() > 1) {
                            for (int i = 1; i < tupleItem.size(); i++) {
                                LinePoint linePoint = new LinePoint();
                                // An outline entry such as "7;10,20,a;30,40,b" gives mssid "7"
                                // with points (10,20,"a") and (30,40,"b"). A segment without
                                // exactly three comma parts is skipped.
                                String m[] = tupleItem.get(i).split(";");
                                linePoint.setMssid(m[0]);
                                ArrayList<Point> points = new ArrayList<>();
                                for (int j = 1; j < m.length; j++) {
                                    String p[] = m[j].split(",");
                                    if (p != null && p.length == 3) {
                                        points.add(new Point(Integer.valueOf(p[0]), Integer.valueOf(p[1]), p[2]));
                                    }
                                }
                                linePoint.setPoints(points);
                                outLineSet.add(linePoint);
                            }
                        }
                    } else if ("2".equals(tupleItem.get(0))) {
                        if (tupleItem != null && tupleItem.size() > 1) {
                            for (int i = 1; i < tupleItem.size(); i++) {
                                // An area entry splits at its first semicolon. For example,
                                // "7;1,2,3,4" stores key "7" with value "1,2,3,4".
                                int dividePos = tupleItem.get(i).indexOf(";");
                                String key = tupleItem.get(i).substring(0, dividePos);
                                String value = tupleItem.get(i).substring(dividePos + 1);

                                areaPointMap.put(key, value);
                            }
                        }
                    } else if ("3".equals(tupleItem.get(0))) {
                        if (tupleItem != null && tupleItem.size() > 1) {
                            for (int i = 1; i < tupleItem.size(); i++) {
                                LinePoint linePoint = new LinePoint();
                                // A block entry such as "3;1,2;5,6" gives mssid "3" with points
                                // (1,2) and (5,6).
                                String m[] = tupleItem.get(i).split(";");
                                linePoint.setMssid(m[0]);
                                ArrayList<Point> points = new ArrayList<>();
                                for (int j = 1; j < m.length; j++) {
                                    String p[] = m[j].split(",");
                                    points.add(new Point(Integer.valueOf(p[0]), Integer.valueOf(p[1])));
                                }
                                linePoint.setPoints(points);
                                blockLineSet.add(linePoint);
                            }
                        }
                    }
                }
            }
        } catch (Exception excep) {
            // A parse failure is only logged. The map is still stored with whatever was parsed
            // before it.
            ErrorLogger.logException(excep);
        }

        // A clone is stored, keyed by mid, and it replaces any earlier entry for the same map.
        mapInfoById.put(mapInfoV2.getMid(), mapInfoV2.clone());

        if (mapInfoV2.getAreaPointMap() != null) {

            Logger.debug("MapManager", "onMapInfoV2 success: 2 call setPoints2Area");

            if (mapInfoV2.getUsing() == 1) {
                // Merges the area points into the cached map set, then caches this map as the main
                // map info.
                assignPointsToSubsets();
                protocol.getCache().put("CALCED_main_mapinfo_data",mapInfoV2);
            }
        } else {
            Logger.debug("MapManager", "onMapInfoV2 failed: 2 call setPoints2Area");
        }
    }

    /**
     * The status is saved through NetGuidePrefs on every callback. A localized network error toast
     * appears on every disconnected callback, not just on the change.
     */
    protected void onNetworkStateChanged(boolean connected) {
        if (networkChangeState == -1) {
            lastNetworkState = connected;
            networkChangeState = 0;
        } else if (lastNetworkState !=  connected && networkChangeState != -1) {
            networkChangeState = 1;
        }

        if (!connected ) {
            NetGuidePrefs.setNetStatus(this, false);
            ToastUtil2.show(this,MultiLangBuilder.getLoader().getString("hint_network_error"));
        } else {
            NetGuidePrefs.setNetStatus(this, true);
        }

    }

    class NetworkChangeReceiver extends BroadcastReceiver {
        @Override
        @SuppressLint("MissingPermission")
        public void onReceive(Context context, Intent intent) {
            if (CONNECTIVITY_CHANGE_ACTION.equals(intent.getAction())) {
                ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
                NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                // online means the system reports an active network. A missing one counts as
                // offline.
                online = networkInfo != null;
                onNetworkStateChanged(online);
            }
        }
    }

    /**
     * The receiver is kept in networkReceiver so that onDestroy can unregister it.
     */
    protected void registerNetworkReceiver() {
        networkReceiver = new NetworkChangeReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(CONNECTIVITY_CHANGE_ACTION);
        if (Build.VERSION.SDK_INT >= 34){ // android 14 需要指定导出标志
            registerReceiver(networkReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        }else {
            registerReceiver(networkReceiver, filter);
        }
    }

    /**
     * Sets each subset of the cached map set to the area point string with the same mssid in the
     * in-use map info. This happens only when both exist and their counts match. For example, 3
     * subsets and 3 area entries are merged, while 3 and 2 leave the map set as it was. A subset
     * whose mssid has no area entry gets null.
     */
    protected void assignPointsToSubsets() {
        // 读取.现有的.地图数据，各种点集
        MapInfoV2 mapInfoV2 = this.getMapInfo();

        mapSet = (MapSet) protocol.getCache().get("CALCED_main_mapset_data");
        if (mapInfoV2 == null) {
            Logger.debug("MapManager", "setPoints2Area 3 mapInfoV2 is null");
        } else if (mapInfoV2.getAreaPointMap() == null) {
            Logger.debug("MapManager", "setPoints2Area 3 mapInfoV2.getAreaPointMap() is null");
        } else {
            Logger.debug("MapManager", "setPoints2Area 3 mapInfoV2.getAreaPointMap().size()=" + mapInfoV2.getAreaPointMap().size());
        }
        if (mapSet == null) {
            Logger.debug("MapManager", "setPoints2Area 3 area is null");
        } else if (mapSet.getSubsets() == null) {
            Logger.debug("MapManager", "setPoints2Area 3 area.getSubsets() is null");
        } else {
            Logger.debug("MapManager", "setPoints2Area 3 area.getSubsets().size() =" + mapSet.getSubsets().size());
        }
        if (mapInfoV2 == null || mapInfoV2.getAreaPointMap() == null) {
            return;
        }
        if (mapSet != null && mapSet.getSubsets() != null) {
            // The counts must match exactly; a mismatch skips the merge without logging.
            if (mapSet.getSubsets().size() == mapInfoV2.getAreaPointMap().size()) {
                for (int i = 0; i < mapSet.getSubsets().size(); i++) {
                    MapSubSet mapSubSet = mapSet.getSubsets().get(i);
                    String points = mapInfoV2.getAreaPointMap().get(mapSubSet.getMssid());
                    mapSubSet.setValue(points);
                }
                // 这些修改后的状态，称之为 新的 mapset（area）. 直接修改以前的mapset数据就可以了。
                protocol.getCache().put("CALCED_main_mapset_data", mapSet);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Defers entirely to the base class.
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets the presenter push messages to the page through this activity's dispatchMessage.
        // The presenter must already exist at this point.
        presenter.setH5Bridge(this::dispatchMessage);
        // Must be set before buildEventDetailUrl or a router route builds with this.context.
        context = this;
        // 注册网络广播监听器
        registerNetworkReceiver();

        SmartLogCore.getInstance().attachView(this);
    }

    @Override
    protected void onDestroy() {
        // Unregisters the receiver that onCreate registered, which stops network callbacks after
        // the page is gone.
        super.onDestroy();
        // 注销网络广播监听器
        unregisterNetworkReceiver();

        SmartLogCore.getInstance().detachView(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        SmartLogCore.getInstance().refreshLog();
    }

    protected void unregisterNetworkReceiver() {
        // Skips unregistering when no receiver was ever registered.
        if (networkReceiver != null) {
            unregisterReceiver(networkReceiver);
        }
    }

    /**
     * @return 要接收的消息
     */
    @Override
    protected String[] getRegisteredMessages() {
        // Message paths this page registers. GET_CACHE_DATA_FROM_H5 is not listed, because only
        // this class calls it directly.
        return new String[] {"H5SendMsgToNative", "H5ReceivedMsgFromNative"};
    }
}
