package com.elnolor.h5_bridge.presenter;

import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.elnolor.h5_bridge.codepush.BundledCodePushPackage;
import com.elnolor.h5_bridge.h5base.H5BaseActivity;
import com.elnolor.lib_iot_client.IOTDeviceInfo;
import com.elnolor.lib_iot_client.util.DataParseUtil;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obrinex.module_platform.protocol.DataSender;
import com.obrinex.module_sdk.robotbase.RobotBaseManager;
import com.obrinex.webview.jsbridge.ResponseCallback;

import app.config3.UserSession;

/**
 * The robot page's presenter. The page's url carries the user's language, country and session.
 * The page sends {"type": ..., "data": {...}}: robot messages (MQTT, HTTP, Module) go to the robot
 * through the protocol sender, other types to dispatchBridgeCall; the robot's reports and the
 * screen's events reach the page under H5ReceivedMsgFromNative.
 */
public class H5RobotPresenter extends H5BasePresenter {
    private static final String TAG = "H5RobotPresenter";
    public static final String TO_PAGE = "H5ReceivedMsgFromNative";

    protected String language;
    protected String country;
    protected String iotToken;
    protected String iotUserId;
    protected String userId;
    protected String portalUrl;
    protected String appVersion;
    protected DataSender protocolSender;
    protected H5BaseActivity webBridge;
    protected boolean online = true;
    protected String customParams = "";

    public H5RobotPresenter(H5BaseActivity activity, IOTDeviceInfo deviceInfo, String pageName, String pageArg) {
        this.activity = activity;
        this.webBridge = activity;
        this.deviceInfo = deviceInfo;
        this.pageName = pageName;
        this.pageArg = pageArg;
        this.packConfig = new BundledCodePushPackage(pageName);
        RobotBaseManager user = RobotBaseManager.getInstance();
        language = user.getLanguage();
        country = user.getCountry();
        userId = user.getUserId();
        // The IoT session as IotClientManager keeps it when the IoT client signs in.
        iotToken = UserSession.token;
        iotUserId = UserSession.userId;
        portalUrl = DataParseUtil.getPortalUrl(activity);
        try {
            appVersion = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            appVersion = "";
        }
    }

    public String getDeviceId() {
        return deviceInfo == null ? "" : deviceInfo.did;
    }

    public String getPageName() {
        return TextUtils.isEmpty(pageArg) ? pageName : pageArg;
    }

    @Override
    public String buildUrl() {
        return getPageUrl(pageName) + "/index.html#/" + getPageName() + "?"
                + "language=" + language
                + "&country=" + country
                + "&iottoken=" + iotToken
                + "&iotuserid=" + iotUserId
                + "&userid=" + userId
                + "&host=" + portalUrl
                + "&appver=" + appVersion
                + customParams;
    }

    public void setProtocolSender(DataSender sender) {
        this.protocolSender = sender;
    }

    /** Extra "&name=value" pairs of the robot URL, appended to the page's query. */
    public void setCustomParams(String customParams) {
        this.customParams = customParams;
    }

    public void setWebBridge(H5BaseActivity bridge) {
        this.webBridge = bridge;
    }

    /** Whether the phone is online; the page hears of each change. */
    public void setOnline(boolean online) {
        this.online = online;
        sendEventToH5(getDeviceId(), "NetworkChanged", online ? "1" : "0");
    }

    /** Tells the page of an event of the screen (back pressed, foreground, ...), with optional data. */
    public void sendEventToH5(String did, String event, String data) {
        JsonObject body = new JsonObject();
        body.addProperty("name", event);
        if (!TextUtils.isEmpty(did)) {
            body.addProperty("did", did);
        }
        if (data != null) {
            body.addProperty("data", data);
        }
        toPage("Event", body);
    }

    /** Hands a robot's report on a topic to the page; the payload is a JSON object or array. */
    public void reportMqttData(String topic, String payload) {
        JsonObject body = new JsonObject();
        body.addProperty("name", topic);
        body.addProperty("did", getDeviceId());
        try {
            body.add("report", JsonParser.parseString(payload));
        } catch (RuntimeException e) {
            body.addProperty("report", payload);
        }
        toPage("MQTT", body);
    }

    private void toPage(String type, JsonObject body) {
        JsonObject message = new JsonObject();
        message.addProperty("type", type);
        message.add("data", body);
        if (webBridge != null) {
            webBridge.callJsHandler(TO_PAGE, message.toString());
        }
    }

    @Override
    public void onBridgeEvent(String method, String data, ResponseCallback callback) {
        JsonObject message;
        try {
            message = JsonParser.parseString(data).getAsJsonObject();
        } catch (RuntimeException e) {
            callback.onResult(answer(-1, "bad message"));
            return;
        }
        String type = message.has("type") ? message.get("type").getAsString() : "";
        JsonElement body = message.get("data");
        JsonObject params = body != null && body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
        if ("MQTT".equals(type) || "HTTP".equals(type) || "Module".equals(type)) {
            if ("Module".equals(type) && params.has("name")) {
                String request = params.has("requestName") ? params.get("requestName").getAsString() : "";
                handleCustomModule(params.get("name").getAsString(), request, data, callback);
            } else {
                sendToRobot(data, callback);
            }
        } else if ("Action".equals(type)) {
            handleJsAction(params.has("name") ? params.get("name").getAsString() : "", params);
            callback.onResult(answer(0, "ok"));
        } else {
            dispatchBridgeCall(type, params, callback);
        }
    }

    /** A module request of the page; by default it goes to the robot like any other. */
    protected void handleCustomModule(String moduleName, String requestName, String params, ResponseCallback callback) {
        sendToRobot(params, callback);
    }

    protected void sendToRobot(String message, ResponseCallback callback) {
        if (!online || protocolSender == null) {
            callback.onResult(answer(-1, online ? "robot not reachable" : "network not connect"));
            return;
        }
        protocolSender.request(message, new app.device.framework.callback.ResultCallback() {
            @Override
            public void onSuccess(String response) {
                callback.onResult(answer(0, response));
            }

            @Override
            public void onError(int code, String error) {
                callback.onResult(answer(code == 0 ? -1 : code, error));
            }
        });
    }

    @Override
    public void dispatchBridgeCall(String action, JsonObject params, ResponseCallback callback) {
        handleJsBridgeCall(action, params, callback);
    }

    /** A module message from the platform for the page; callback gets the page's answer. */
    public void forwardToH5Robot(String data, app.device.framework.callback.ResultCallback callback) {
        if (webBridge != null) {
            webBridge.callJs(TO_PAGE, data, callback::onSuccess);
        }
    }

    /** Answers the page: {"code": 0 for success, "data": ...}. */
    protected static String answer(int code, String data) {
        JsonObject result = new JsonObject();
        result.addProperty("code", code);
        result.addProperty("data", data);
        return result.toString();
    }
}
