/*
 * Routes messages from an H5 web page to native actions. dispatchBridgeCall handles calls that
 * answer through a ResponseCallback: account JSON, location permission, sharing and reading a
 * stored value. handleNativeCommand handles commands with no reply: closing the activity, logging
 * analytics, storing values and navigating. Both "OnceData" branches use the same "h5_SP"
 * preferences store, so values written by the command path can later be read back by the call
 * path. The protected activity and deviceInfo fields are not assigned in this class, and every
 * branch that uses them needs them set before it runs.
 */
package com.obrinex.k850_h5.ui.h5bridge.presenter;

import config.ConfigConstants;
import com.obrinex.permissions.utils.PermissionUtils;

import analytics.Analytics;
import analytics.ErrorTracker;

import com.obrinex.permissions.callback.PermissionCallback;

import android.content.Intent;

import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import com.obrinex.eco_tools.SharedPrefsUtils;
import com.obrinex.econetwork.AccountJsonBuilder;
import com.obrinex.k850_h5.ui.h5bridge.h5base.H5BaseActivity;
import com.obrinex.nativepage.JumpInstance;
import com.obrinex.nativepage.NativeJumpUtil;
import com.obrinex.nativepage.bean.JumpAction;
import com.obrinex.permissions.dialog.PermissionDialogs;
import com.obrinex.permissions.utils.PermissionRequester;
import com.obrinex.route.router.Router;
import com.obrinex.webview.jsbridge.ResponseCallback;
import com.elnolor.h5_bridge.util.ShareHelper;
import com.elnolor.lib_iot_client.IOTDeviceInfo;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Set;

public abstract class BridgeActionHandler {

    /**
     * Host activity, used as the Android context for every permission, share, preference,
     * analytics and navigation call; "GoBack" finishes it.
     */
    protected H5BaseActivity activity;

    /**
     * Read only by the "UserHelp" navigation, which passes its materialNo and deviceName to the
     * feedback page, so it must be set before that command arrives.
     */
    protected IOTDeviceInfo deviceInfo;

    /**
     * Replies with the account JSON built from the activity, serialized into one string.
     */
    private void sendAuthInfo(ResponseCallback callback) {
        JsonObject j = AccountJsonBuilder.buildAccountJson(activity);
        callback.onResult(j.toString());
    }

    /**
     * If the location permissions are already held, this goes straight to onLocationGranted.
     * Otherwise it asks for them and continues there only on grant. A denial marked "don't ask
     * again" shows the permission dialog instead. In neither denial case is the callback answered
     * here.
     */
    private void requestLocationPermission(ResponseCallback callback) {
        if (!PermissionUtils.hasPermissions(activity, ConfigConstants.LOCATION_PERMISSIONS)) {
            PermissionRequester.requestPermissions(activity, ConfigConstants.LOCATION_PERMISSIONS,
                    new PermissionCallback() {
                        @Override
                        public void onGrant() {
                            onLocationGranted(callback);
                        }

                        @Override
                        public void onDenyAsk() {

                        }

                        @Override
                        public void onDenyNotAsk() {
                            PermissionDialogs.showPermissions(activity, ConfigConstants.LOCATION_PERMISSIONS);
                        }
                    });
        } else {
            onLocationGranted(callback);
        }
    }

    private void onLocationGranted(ResponseCallback callback) {
    }

    public abstract String getPageName();

    /**
     * Subclass hook for page-specific messages; nothing in this class calls it.
     */
    public abstract void handleBridgeMessage(String methodName, JsonObject data, ResponseCallback callback);

    /**
     * Handles calls that expect an answer. An unknown methodName matches no case, so the callback
     * is never invoked. A null methodName throws from the string switch.
     */
    public void dispatchBridgeCall(String methodName, JsonObject data, ResponseCallback callback) {
        switch (methodName) {
            case "Auth":
                sendAuthInfo(callback);
                break;

            case "Location":
                requestLocationPermission(callback);
                break;

            case "Share":
                // "sys" is required: a missing key makes data.get return null and getAsBoolean
                // throw. The other three fields fall back to empty strings when absent.
                boolean isSys = data.get("sys").getAsBoolean();
                String image = "";
                String text = "";
                String thumb = "";
                if (data.has("image")) {
                    image = data.get("image").getAsString();
                }
                if (data.has("text")) {
                    text = data.get("text").getAsString();
                }
                if (data.has("thumb")) {
                    thumb = data.get("thumb").getAsString();
                }
                // When true, this hands off to shareText and returns without using the callback.
                // Otherwise the share dialog receives the callback so it can answer.
                if (isSys) {
                    ShareHelper.shareText(activity, text, thumb, image);
                    return;
                }
                ShareHelper.showShareDialog(activity, text, thumb, image, callback);
                break;

            case "OnceData":
                // Same store name that handleNativeCommand writes to under "OnceData".
                String key = "h5_SP";
                SharedPrefsUtils sPref = SharedPrefsUtils.getInstance(activity, key);

                // Echoes one value back as a single-property object, e.g. key "tip" gives {"tip":
                // ...} with whatever the store returns for it.
                String sPrefKey = data.get("key").getAsString();
                JsonObject j = new JsonObject();
                j.addProperty(sPrefKey, sPref.get(sPrefKey));
                callback.onResult(j.toString());
                break;
        }
    }

    /**
     * Handles commands that send no reply; unknown names are ignored.
     */
    public void handleNativeCommand(String methodName, JsonObject data) {
        switch (methodName) {
            case "GoBack":
                activity.finish();
                break;

            case "BigData":
                JsonObject params;
                String eventName = "";
                // eventId is optional and defaults to an empty event name. params is required and
                // must be an object, or the next line throws.
                if (data.get("eventId") != null) {
                    eventName = data.get("eventId").getAsString();
                }
                params = data.get("params").getAsJsonObject();
                ArrayMap<String, String> arrayMap = new ArrayMap<>();

                Set<String> keys = params.keySet();
                // Values that cannot be read as a string, such as nested objects or arrays, are
                // skipped by the empty catch, so one odd entry does not stop the event from being
                // logged.
                for (String k: keys) {
                    try {
                        arrayMap.put(k, params.get(k).getAsString());
                    } catch (Exception e) {

                    }
                }
                Analytics bd = Analytics.getInstance();
                bd.logEvent(eventName, arrayMap);
                break;

            case "OnceData":
                SharedPrefsUtils sPrefs = SharedPrefsUtils.getInstance(activity, "h5_SP");
                // Stores each top-level primitive. Objects, arrays and JSON null are skipped.
                // Booleans pass the primitive check but are neither string nor number, so they are
                // skipped too.
                for (String key: data.keySet()) {
                    JsonElement el = data.get(key);
                    if (!el.isJsonPrimitive()) {
                        continue;
                    }

                    if (el.getAsJsonPrimitive().isString()) {
                        sPrefs.putString(key, el.getAsString());
                    } else if (el.getAsJsonPrimitive().isNumber()) {
                        // A number is stored as an int only when its text round-trips through
                        // getAsInt. "5" becomes putInt 5. For "5.5", getAsInt gives 5 and "5"
                        // differs from "5.5", so it is stored as the string "5.5".
                        if (el.getAsString().equals(String.valueOf(el.getAsInt()))) {
                            sPrefs.putInt(key, el.getAsInt());
                        } else {
                            sPrefs.putString(key, el.getAsString());
                        }
                    }
                }
                break;

            case "GoToPage":
                // type and url default to empty strings, so a missing or unknown type does
                // nothing.
                String type = data.get("type") == null ? "" : data.get("type").getAsString();
                String url = data.get("url") == null ? "" : data.get("url").getAsString();

                // "online" opens the url with click action 1. "native" picks a page by name below.
                if (type.equals("online")) {
                    JumpAction jumpAction = new JumpAction();
                    jumpAction.setClickURL(url);
                    jumpAction.setClickAction(String.valueOf(1));
                    NativeJumpUtil.jump(activity, jumpAction);
                } else if (type.equals("native")) {
                    // name also defaults to empty, and an unrecognized name does nothing.
                    String name = data.get("name") == null ? "" : data.get("name").getAsString();
                    if ("UserHelp".equals(name)) {
                        Router.INSTANCE.build(activity, "app/feedbackDetail")
                                .withString("materialNo", this.deviceInfo.materialNo)
                                .withString("title", this.deviceInfo.deviceName).navigate();

                        ErrorTracker.trackEvent("user_menu");
                    } else if ("GoodsBuy".equals(name)) {
                        // GoodsBuy requires params.goodsId; a missing params or goodsId throws.
                        String goodsId = data.get("params")
                                .getAsJsonObject().get("goodsId").getAsString();
                        JumpAction jumpAction = new JumpAction();
                        jumpAction.setClickAction(String.valueOf(3));
                        jumpAction.setClickURL("goodsDetail");
                        jumpAction.addParam("goodsId", goodsId);
                        NativeJumpUtil.jump(activity, jumpAction);
                    } else if ("OnlineService".equals(name)){
                        JsonObject serviceParams = data.get("params").getAsJsonObject();
                        // Only country "CN" opens the chat view; any other or missing country
                        // opens the feedback help route instead.
                        String country = serviceParams.get("country") != null ? serviceParams.get("country").getAsString() : "";
                        if (country.equals("CN")) {
                            JumpInstance.jumpToChatType(activity, null, JumpInstance.ChatType.xnView);
                        } else {
                            Router.INSTANCE.build(activity, "app/feedBackHelp").navigate();
                        }
                    } else if ("Repurchase".equals(name)) {
                        JumpAction jumpAction = new JumpAction();
                        jumpAction.setClickAction(String.valueOf(3));
                        jumpAction.setClickURL("repurchase");
                        NativeJumpUtil.jump(activity, jumpAction);
                    }
                }
                break;

            case "Experience":
                data.get("scene").getAsString();
                break;
        }
    }

    /**
     * Lifecycle hooks that are empty in this class; a subclass needing activity results,
     * permission results or resume handling overrides them.
     */
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {}

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {}

    public void onResume() {}
}
