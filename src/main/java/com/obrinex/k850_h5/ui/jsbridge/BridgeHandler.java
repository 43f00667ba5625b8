/*
 * Abstract base for handlers that serve actions sent from a web page to native code; each subclass
 * supplies its bridge name and handles its own messages, and this base class handles the actions
 * they share. handleAction covers actions that need no reply: it stores values in the "h5_SP"
 * preferences store, opens online or native pages, reports analytics events and closes the
 * activity. handleCallbackAction covers actions that reply through a ResponseCallback: user auth
 * JSON, the location permission, sharing, and reading a stored value back. Both read the protected
 * activity and deviceInfo fields, which this class never assigns, so they must be set before any
 * action is dispatched.
 */
package com.obrinex.k850_h5.ui.jsbridge;

import android.content.Intent;

import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import com.obrinex.bigdata.BigDataReporter;
import com.obrinex.bigdata.RobotEventReporter;
import com.obrinex.eco_tools.SharedPrefsHelper;
import com.obrinex.econetwork.UserJsonBuilder;
import com.obrinex.k850_h5.ui.h5bridge.h5base.H5BaseActivity;
import com.obrinex.nativepage.JumpInstance;
import com.obrinex.nativepage.NativeJumpUtil;
import com.obrinex.nativepage.bean.JumpAction;
import com.obrinex.permissions.callback.PermissionCallbackAdapter;
import com.obrinex.permissions.dialog.PermissionDialogs;
import com.obrinex.permissions.utils.PermissionUtils;
import com.obrinex.route.router.Router;
import com.obrinex.utils.permission.PermissionChecker;
import com.obrinex.utils.permission.PermissionGroups;
import com.obrinex.webview.jsbridge.ResponseCallback;
import com.elnolor.h5_bridge.util.ShareUtils;
import com.elnolor.lib_iot_client.IOTDeviceInfo;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.Set;

public abstract class BridgeHandler {

    /**
     * Host activity; it serves as the context for preferences, navigation, permissions and
     * sharing, and GoBack finishes it.
     */
    protected H5BaseActivity activity;
    /**
     * Supplies materialNo and deviceName for the UserHelp feedback page.
     */
    protected IOTDeviceInfo deviceInfo;

    public abstract String getBridgeName();

    /**
     * Subclass-specific messages; the subclass replies through the callback when the action needs
     * a reply.
     */
    public abstract void handleMessage(String action, JsonObject params, ResponseCallback callback);

    /**
     * Actions are matched case-sensitively, and unknown ones fall to the no-op default; action
     * must not be null, because a switch on a null String throws NullPointerException.
     */
    public void handleAction(String action, JsonObject params) {
        switch (action) {
            case "OnceData":
                SharedPrefsHelper sp = SharedPrefsHelper.getInstance(activity, "h5_SP");
                Set<String> keys = params.keySet();
                for (String key : keys) {
                    JsonElement element = params.get(key);
                    // Only primitive values are stored: nested objects, arrays and JSON null are
                    // skipped, and so are booleans, which match neither the string nor the number
                    // branch.
                    if (element.isJsonPrimitive()) {
                        if (element.getAsJsonPrimitive().isString()) {
                            sp.putString(key, element.getAsString());
                        } else if (element.getAsJsonPrimitive().isNumber()) {
                            // A number that fits an int exactly is stored as an int, e.g. 42 or
                            // 42.0 is stored as 42; 3.5 or 3000000000 makes intValueExact throw
                            // and is stored as the string "3.5" or "3000000000", and toPlainString
                            // keeps it out of exponent form.
                            BigDecimal number = element.getAsBigDecimal();
                            try {
                                int intValue = number.intValueExact();
                                sp.putInt(key, intValue);
                            } catch (ArithmeticException e) {
                                sp.putString(key, number.toPlainString());
                            }
                        }
                    }
                }

                break;
            case "GoToPage":
                String pageType = "";
                String url = "";
                // A missing type or url becomes "", so neither page branch matches and nothing
                // opens.
                if (params.get("type") == null) {
                    pageType = "";
                } else {
                    pageType = params.get("type").getAsString();
                }
                if (params.get("url") == null) {
                    url = "";
                } else {
                    url = params.get("url").getAsString();
                }
                // An online page is opened from the given url as a JumpAction with click action 1.
                if (pageType.equals("online")) {
                    JumpAction action2 = new JumpAction();
                    action2.setClickURL(url);
                    action2.setClickAction(String.valueOf(1));
                    NativeJumpUtil.jump(activity, action2);


                } else if (pageType.equals("native")) {
                    String nativeType = "";
                    if (params.get("name") == null) {
                        nativeType = "";
                    } else {
                        nativeType = params.get("name").getAsString();
                    }
                    // Only the names UserHelp, GoodsBuy, OnlineService and Repurchase are handled;
                    // any other name, including a missing one, does nothing.
                    if ("UserHelp".equals(nativeType)) {
                        // Opens the feedback detail page for this device, titled with its name,
                        // then reports the user menu click.
                        Router.INSTANCE.build(activity, "app/feedbackDetail")
                                .withString("materialNo", deviceInfo.materialNo)
                                .withString("title", deviceInfo.deviceName)
                                .navigate();
                        RobotEventReporter.reportMenuClick("user_menu");

                    } else if ("GoodsBuy".equals(nativeType)) { //跳转商品购买页面

                        // GoodsBuy needs a params object that holds goodsId; without it, get
                        // returns null and the chained call throws.
                        JsonObject paramsJson = params.get("params").getAsJsonObject();
                        String id = paramsJson.get("goodsId").getAsString();
                        JumpAction action1 = new JumpAction();
                        action1.setClickAction(String.valueOf(3));
                        action1.setClickURL("goodsDetail");
                        action1.addParam("goodsId", id);
                        NativeJumpUtil.jump(activity, action1);

                    } else if ("OnlineService".equals(nativeType)) {  //在线客服
                        JsonObject paramsJson = params.get("params").getAsJsonObject();
                        // Country is optional: exactly "CN" opens the chat view, and any other
                        // value, including a missing one, opens the feedBackHelp route.
                        String country = paramsJson.get("country") != null ? paramsJson.get("country").getAsString() : "";
                        if (country.equals("CN")) {
                            JumpInstance.jumpToChatType(activity, null, JumpInstance.ChatType.xnView);

                        } else {
                            Router.INSTANCE.build(activity, "app/feedBackHelp")
                                    .navigate();
                        }
                    } else if ("Repurchase".equals(nativeType)) {


                        JumpAction action1 = new JumpAction();
                        action1.setClickAction(String.valueOf(3));
                        action1.setClickURL("repurchase");
                        NativeJumpUtil.jump(activity, action1);



                    }
                }
                break;
            case "BigData":
                String eventId = "";
                // eventId defaults to "", but the params object is required.
                if (params.get("eventId") != null) {
                    eventId = params.get("eventId").getAsString();
                }
                JsonObject paramsJson = params.get("params").getAsJsonObject();
                ArrayMap<String, String> map = new ArrayMap<>();
                Set<String> keys1 = paramsJson.keySet();
                for (String key : keys1) {
                    // A value that getAsString cannot convert, such as an object or an array, is
                    // skipped instead of aborting the report; numbers and booleans are sent as
                    // text.
                    try {
                        map.put(key, paramsJson.get(key).getAsString());
                    } catch (Exception e) {
                    }
                }
                BigDataReporter.getInstance().onReportEvent(eventId, map);
                break;
            case "Experience":
                String scene = params.get("scene").getAsString();

                break;
            case "GoBack":
                // Closes the page that hosts the web content.
                activity.finish();
                break;
            // 其他通用处理
            default:
                break;
        }
    }

    /**
     * Each action here replies through result; unknown actions send no reply.
     */
    public void handleCallbackAction(String action, JsonObject params, ResponseCallback result) {
        switch (action) {
            case "Auth":
                // 发送鉴权信息
                sendAuthInfo(result);
                break;
            case "Location":
                // 请求位置权限
                requestLocation(result);
                break;
            case "Share":
                // sys is required and must be a boolean, while image, text and thumb are optional
                // and default to "".
                boolean sys = params.get("sys").getAsBoolean();
                String image = "";
                String text = "";
                String thumb = "";
                if (params.has("image")) {
                    image = params.get("image").getAsString();
                }
                if (params.has("text")) {
                    text = params.get("text").getAsString();
                }
                if (params.has("thumb")) {
                    thumb = params.get("thumb").getAsString();
                }
                // A system share sends text, thumb and image with no reply; a poster share is
                // given result so that it can answer the page.
                if (sys) {
                    ShareUtils.shareText(activity, text, thumb, image);
                } else {
                    ShareUtils.sharePoster(activity, text, thumb, image, result);
                }

                break;
            case "OnceData":
                SharedPrefsHelper sp = SharedPrefsHelper.getInstance(activity, "h5_SP");
                // Reads back a value that handleAction's OnceData stored in the same "h5_SP" store
                // and replies with a one-field JSON object, e.g. key "a" yields {"a":"x"}.
                String key = params.get("key").getAsString();
                JsonObject json = new JsonObject();
                json.addProperty(key, sp.getString(key));
                result.onResult(json.toString());
                break;

            // 其他通用处理
            default:
                break;
        }
    }

    // 通用方法：发送鉴权信息
    private void sendAuthInfo(ResponseCallback result) {
        // Builds the current user's JSON from the activity and returns it to the page as a string.
        String json = UserJsonBuilder.buildUserJson(activity).toString();
        result.onResult(json);
    }

    // 请求位置权限
    private void requestLocation(ResponseCallback result) {
        // If location is already granted, it goes straight on; otherwise it asks first, and on a
        // denial with do-not-ask-again it shows the permission settings dialog.
        if (!PermissionChecker.hasPermissions(activity, PermissionGroups.LOCATION)) {
            PermissionUtils.requestPermissions(activity, PermissionGroups.LOCATION, new PermissionCallbackAdapter() {
                @Override
                public void onDenyNotAsk() {
                    PermissionDialogs.showPermissions(activity, PermissionGroups.LOCATION);
                }

                @Override
                public void onGrant() {
                    onLocationReady(result);
                }

                @Override
                public void onDenyAsk() {
                }
            });

        } else {
            onLocationReady(result);
        }

    }

    private void onLocationReady(ResponseCallback result) {
    }

    // 提供一个可被子类重写的空实现
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // 默认空实现
    }

    // 提供一个可被子类重写的空实现
    public void onResume() {
        // 默认空实现
    }

    // 提供一个可被子类重写的空实现
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // 默认空实现
    }
}
