/*
 * An abstract presenter that an H5 web-page activity drives: subclasses build the page URL, and
 * this base class works out where the page loads from and answers the common requests the page
 * sends. getPageUrl uses packConfig's URL when it has one and otherwise falls back to a folder
 * under the app's assets. resolveUrl reads "loadmode" from the package's package.json; when it is
 * "Http" and the device has a non-loopback IPv4 address, it redirects the page to a local server
 * on port 8099. handleJsBridgeCall answers requests that expect a reply through a
 * ResponseCallback, and handleJsAction handles one-way actions. The two "OnceData" branches read
 * and write the same "h5_SP" preferences store. Subclasses must set activity, and usually
 * packConfig, before these methods run, because most paths use activity without a null check.
 */
package com.elnolor.h5_bridge.presenter;

import logging.Logger;
import logging.ErrorLogger;
import analytics.Analytics;
import analytics.ErrorTracker;
import fileutils.FileUtils2;
import listener.PermissionCallback;
import config.ConfigConstants;
import com.obrinex.permissions.utils.PermissionUtils;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import com.obrinex.eco_tools.SharedPrefsUtils;
import com.obrinex.econetwork.RobotCtlUtil;
import com.obrinex.econetwork.AccountJsonBuilder;
import com.obrinex.nativepage.NativeJumpUtil;
import com.obrinex.nativepage.JumpInstance;
import com.obrinex.nativepage.bean.JumpAction;
import com.obrinex.permissions.bean.PermissionItem;
import com.obrinex.permissions.dialog.PermissionListDialog;
import com.obrinex.permissions.dialog.PermissionDialogs;
import com.obrinex.permissions.utils.LocationUtil;
import com.obrinex.permissions.utils.PermissionRequester;
import com.obrinex.route.router.Router;
import com.obrinex.webview.jsbridge.ResponseCallback;
import com.elnolor.bluetooth_lib_client.client.TypedPayload;
import com.elnolor.h5_bridge.R;
import com.elnolor.h5_bridge.codepush.CodePushPackage2;
import com.elnolor.h5_bridge.h5base.H5BaseActivity;
import com.elnolor.h5_bridge.util.ShareHelper;
import com.elnolor.lib_iot_client.IOTDeviceInfo;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * H5 页面基类 Presenter
 * <p>
 * 负责 URL 构造、JSBridge 处理
 * <p>
 * 子类可重写 {@link #onResume()}、{@link #onRequestPermissionsResult(int, String[], int[])}、
 * {@link #onActivityResult(int, int, Intent)} 等方法。
 */
public abstract class H5BasePresenter {

    private static final String TAG = "H5BasePresenter";

    /**
     * Host page, set by subclasses; it is the Context for preferences, permissions, settings and
     * navigation, and GoBack finishes it.
     */
    protected H5BaseActivity activity;

    protected String pageName;
    protected String pageArg;
    /**
     * Read only by the native "UserHelp" jump, which needs its materialNo and deviceName, so it
     * must be non-null when the page can send that action.
     */
    protected IOTDeviceInfo deviceInfo;
    /**
     * When this has a non-empty URL, pages load from that URL instead of from the assets;
     * isPackEmpty reports the opposite case.
     */
    protected CodePushPackage2 packConfig;

    /**
     * 构建页面 URL
     */
    public abstract String buildUrl();

    /**
     * 由子类处理的 JSBridge 调用
     */
    public abstract void dispatchBridgeCall(String action, JsonObject params, ResponseCallback callback);

    /**
     * 生命周期：onResume
     */
    public void onResume() {
    }

    /**
     * 生命周期：onDestroy
     */
    public void onDestroy() {
    }

    /**
     * 生命周期：权限请求结果回调
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    /**
     * 生命周期：startActivityForResult 返回
     */
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    }

    /**
     * JSBridge 调用入口
     */
    public void onJsBridgeCall(String action, JsonObject params, ResponseCallback callback) {
    }

    /**
     * JSBridge 事件
     */
    public void onBridgeEvent(String action, String data, ResponseCallback callback) {
    }

    /**
     * 蓝牙事件回调
     */
    public void onBluetoothEvent(String eventId, TypedPayload payload) {
    }

    /**
     * 本地数据变更事件
     */
    public void onDataChanged(String dataType, String data) {
    }

    /** A Bluetooth request from the page; a presenter that reaches no device answers with an error. */
    public void handleBleRequest(String name, com.elnolor.bluetooth_lib_client.client.BleCallback callback) {
        callback.onErr(-1, "no device");
    }

    public String getPageUrl(String url) {
        if (packConfig != null && !TextUtils.isEmpty(packConfig.getUrl())) {
            url = packConfig.getUrl();
        } else {
            url = "file:///android_asset/" + url;
        }
        return url;
    }

    /**
     * Returns the normal page URL unless the package asks for Http loading and a local IPv4
     * address exists, in which case the page is served from that address on port 8099.
     */
    public String resolveUrl(String url) {
        String ip = getLocalIp();
        String loadMode = readPackLoadMode(activity, getPageUrl(url));
        // The comparison ignores case, and an empty mode means package.json was missing, empty or
        // unreadable, so all of these keep the normal URL.
        if (TextUtils.isEmpty(loadMode) || !"Http".equalsIgnoreCase(loadMode)) {
            return getPageUrl(url);
        }
        // Http mode with no usable IPv4 address, for example with no connection, also falls back
        // to the normal URL.
        if (TextUtils.isEmpty(ip)) {
            return getPageUrl(url);
        }
        String host;
        if (packConfig != null && !TextUtils.isEmpty(packConfig.getUrl())) {
            String hostUrl = packConfig.getUrl();
            int index = hostUrl.indexOf("cpbs");
            host = hostUrl.substring(index + 4);
            ErrorLogger.log("AppConfig", "getHost: " + host);
            return "http://" + ip + ":8099" + host;
        } else {
            // With no package URL, the page is served from the root of the local server.
            host = "/";
        }
        return "http://" + ip + ":8099" + host;
    }

    /**
     * 获取包配置
     */
    public CodePushPackage2 getPackConfig() {
        return packConfig;
    }

    /**
     * 判断包是否为空（未配置包地址）
     */
    public boolean isPackEmpty() {
        return packConfig == null || TextUtils.isEmpty(packConfig.getUrl());
    }

    // 非静态localIP的获取方法
    private String getLocalIp() {
        // Returns the first non-loopback IPv4 address found on any interface, but only while the
        // active network is connected and is mobile or Wi-Fi. The address may belong to a
        // different interface than the active one. It returns null on any other network state,
        // when activity is null, or after a SocketException.
        if (activity != null) {
            ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isConnected()) {
                if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE || networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    try {
                        Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
                        while (en.hasMoreElements()) {
                            NetworkInterface nif = en.nextElement();
                            Enumeration<InetAddress> inetAddresses = nif.getInetAddresses();
                            while (inetAddresses.hasMoreElements()) {
                                InetAddress inetAddress = inetAddresses.nextElement();
                                if (!inetAddress.isLoopbackAddress() && inetAddress instanceof Inet4Address) {
                                    return inetAddress.getHostAddress();
                                }
                            }
                        }
                    } catch (SocketException e) {
                        ErrorLogger.logException(e);
                    }
                }
            }
        }
        return null;
    }

    private String readPackLoadMode(Context context, String url) {
        String packageUrl = url + "/package.json";
        if (packageUrl.startsWith("file") && packageUrl.contains("asset")) {
            String directoryName = url.substring(url.lastIndexOf("/") + 1);
            //先判断asset目录下面是否存在对应目录
            boolean exist = FileUtils2.assetExists(context, directoryName, "package.json");
            if (!exist) {
                ErrorLogger.log(TAG, "=== " + packageUrl + " is not exists in Assets");
                return "";
            }

            String json = FileUtils2.readAssetContent(context, directoryName + "/package.json");
            ErrorLogger.log(TAG, "readPackLoadMode: " + json);
            return parseLoadMode(json);
        } else {
            boolean exists = FileUtils2.fileExists(packageUrl);
            if (!exists) {
                ErrorLogger.log(TAG, "=== " + packageUrl + " is not exists");
                return "";
            }
            String data = FileUtils2.readFileText(context, packageUrl);
            if (TextUtils.isEmpty(data)) {
                ErrorLogger.log(TAG, "=== " + packageUrl + " is empty");
                return "";
            }
            return parseLoadMode(data);
        }
    }

    /**
     * getString throws JSONException when "loadmode" is missing, so a missing key lands in the
     * catch. It then yields an empty string, just as invalid JSON does.
     */
    private String parseLoadMode(String data) {
        try {
            JSONObject config = new JSONObject(data);
            String loadMode = config.getString("loadmode");
            Logger.info(TAG, "=== read pack loadmode: " + loadMode);
            if (!TextUtils.isEmpty(loadMode)) {
                return loadMode;
            } else {
                return "";
            }
        } catch (JSONException e) {
            ErrorLogger.log(TAG, "=== " + data + " is not JSON " + e.toString());
            return "";
        }
    }

    // ======================================================================
    // JSBridge 处理 —— 默认实现，子类可直接使用或重写
    // ======================================================================

    /**
     * 处理 JSBridge 调用（默认实现）
     */
    public void handleJsBridgeCall(String action, JsonObject params, ResponseCallback callback) {
        // Unknown actions match no case and the callback is never called, so the page gets no
        // reply. A null action throws NullPointerException at the switch.
        switch (action) {
            case "Devicelist": {
                // 设备列表
                RobotCtlUtil.getOrCreateInstance(activity).getDeviceList(callback::onResult);
                break;
            }
            case "Auth": {
                // 账户数据
                sendAuthInfo(callback);
                break;
            }
            case "Location": {
                // 位置信息
                requestLocation(callback);
                break;
            }
            case "OnceData": {
                // 获取存储数据
                SharedPrefsUtils sp = SharedPrefsUtils.getInstance(activity, "h5_SP");
                // "key" is required and a missing entry throws NullPointerException. The reply is
                // a one-property object such as {"theme":"dark"}, read from the store that
                // handleJsAction's OnceData writes.
                String key = params.get("key").getAsString();
                JsonObject result = new JsonObject();
                result.addProperty(key, sp.getString(key));
                callback.onResult(result.toString());
                break;
            }
            case "Share": {
                // 分享
                boolean isSys = params.get("sys").getAsBoolean();
                String image = params.has("image") ? params.get("image").getAsString() : "";
                String text = "";
                String thumb = "";
                if (params.has("text")) {
                    text = params.get("text").getAsString();
                }
                if (params.has("thumb")) {
                    thumb = params.get("thumb").getAsString();
                }
                // Only the custom dialog receives the callback, so a system share never replies
                // through it.
                if (isSys) {
                    // 系统分享
                    ShareHelper.shareText(activity, text, thumb, image);
                } else {
                    // 自定义分享弹窗
                    ShareHelper.showShareDialog(activity, text, thumb, image, callback);
                }
                break;
            }
            case "Router": {
                // 路由: a robot's share (globalapp://robot/ShareRobot?did=...) opens the native share page, as the v2 bridge does
                android.net.Uri uri = android.net.Uri.parse(params.get("url").getAsString());
                // Any other router URL is ignored and no reply is sent; if the query has no "did",
                // getQueryParameter gives null.
                if ("robot".equals(uri.getHost()) && "/ShareRobot".equals(uri.getPath())) {
                    JumpAction jumpAction = new JumpAction();
                    jumpAction.setClickAction(String.valueOf(3));
                    jumpAction.setClickURL("robotShareUI");
                    jumpAction.addParam("did", uri.getQueryParameter("did"));
                    NativeJumpUtil.jump(activity, jumpAction);
                }
                break;
            }
        }
    }

    /**
     * 请求位置权限并返回定位结果
     */
    protected void requestLocation(ResponseCallback callback) {
        // When permission is missing, the reply comes from the permission callback. On a grant it
        // goes through the same path as a permission already held. Either kind of denial replies
        // with the failure JSON first and then shows the permission explanation dialog. The return
        // stops the method from starting a second location lookup.
        if (!PermissionUtils.hasPermissions(activity, ConfigConstants.LOCATION_PERMISSIONS)) {
            PermissionRequester.requestPermissions(activity, ConfigConstants.LOCATION_PERMISSIONS, new PermissionCallback() {
                @Override
                public void onGrant() {
                    sendLocation(callback);
                }

                @Override
                public void onDenyAsk() {
                    callback.onResult(buildLocationJson(null));
                    PermissionDialogs.showPermissions(activity, ConfigConstants.LOCATION_PERMISSIONS);
                }

                @Override
                public void onDenyNotAsk() {
                    callback.onResult(buildLocationJson(null));
                    PermissionDialogs.showPermissions(activity, ConfigConstants.LOCATION_PERMISSIONS);
                }
            });
            return;
        }
        sendLocation(callback);
    }

    private void sendAuthInfo(ResponseCallback callback) {
        JsonObject json = AccountJsonBuilder.buildAccountJson(activity);
        callback.onResult(json.toString());
    }

    /**
     * Each branch replies once: failure JSON when the system location switch is off, the best last
     * known fix if there is one, or otherwise the result of a fresh update request.
     */
    private void sendLocation(ResponseCallback callback) {
        if (!LocationUtil.isLocationEnabled2(activity)) {
            // The failure reply goes out before the dialog, so the page does not wait on the user.
            // The dialog's dismiss action only closes it, while its other action opens the
            // location settings.
            callback.onResult(buildLocationJson(null));
            Set<PermissionItem> items = new HashSet<>();
            items.add(new PermissionItem(
                    R.drawable.permission_location,
                    PermissionDialogs.translate("robotlanid_10384"),
                    "用于提供精确的定位"));
            PermissionDialogs.showItemsDialog(activity, items, PermissionListDialog::dismiss, this::openLocationSettings);
        } else {
            Location last = LocationUtil.getInstance(activity).getBestLastKnownLocation();
            if (last != null) {
                // 有已知的经纬度，直接返回
                callback.onResult(buildLocationJson(last));
            } else {
                // 没有已知的经纬度，请求定位更新
                LocationUtil.getInstance(activity).requestUpdates(new LocationUtil.LocationCallback() {
                    @Override
                    public void onLocation(Location location, String provider) {
                        if (location != null) {
                            callback.onResult(buildLocationJson(location));
                        } else {
                            // A null update falls back to the last known location again, which may
                            // still be null and then yields the failure JSON.
                            Location last = LocationUtil.getInstance(activity).getBestLastKnownLocation();
                            callback.onResult(buildLocationJson(last));
                        }
                    }
                });
            }
        }
    }

    /**
     * 打开定位设置页面
     */
    private void openLocationSettings(PermissionListDialog dialog) {
        dialog.dismiss();
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        // The settings page returns with request code 1002 through onActivityResult, which does
        // nothing in this class unless a subclass overrides it.
        this.activity.startActivityForResult(intent, 1002);
    }

    /**
     * Both outcomes carry the same keys. Success has numeric coordinates, e.g.
     * {"success":true,"lat":31.2,"lng":121.5}; failure has {"success":false,"lat":"","lng":""}.
     */
    protected String buildLocationJson(Location location) {
        JsonObject json = new JsonObject();
        if (location != null) {
            json.addProperty("success", true);
            json.addProperty("lat", location.getLatitude());
            json.addProperty("lng", location.getLongitude());
        } else {
            json.addProperty("success", false);
            json.addProperty("lat", "");
            json.addProperty("lng", "");
        }
        return json.toString();
    }

    /**
     * 处理 H5 发来的行为（默认实现：BigData 埋点、跳转、Experience、OnceData、GoBack）
     */
    public void handleJsAction(String action, JsonObject payload) {
        // Actions with no case are ignored. The payload must be non-null for every handled action.
        switch (action) {
            // IOT h5 埋点
            case "BigData": {
                // 埋点
                String dtlEvent = "";
                // eventId is optional and gives an empty event name when absent. "params" must be
                // present and be an object, otherwise getAsJsonObject throws.
                if (payload.get("eventId") != null) {
                    dtlEvent = payload.get("eventId").getAsString();
                }
                JsonObject dtlReport = payload.get("params").getAsJsonObject();
                ArrayMap<String, String> map = new ArrayMap<>();
                for (String key : dtlReport.keySet()) {
                    // Values that cannot be read as one string, such as nested objects, arrays or
                    // JSON null, are skipped one by one, so the rest of the report is still
                    // logged.
                    try {
                        map.put(key, dtlReport.get(key).getAsString());
                    } catch (Exception e) {
                    }
                }
                Analytics.getInstance().logEvent(dtlEvent, map);
                break;
            }
            // IOT h5 页面迁移
            case "GoToPage": {
                // 跳转
                String type = payload.get("type") == null ? "" : payload.get("type").getAsString();
                String url = payload.get("url") == null ? "" : payload.get("url").getAsString();
                if (type.equals("online")) {
                    JumpAction jumpAction = new JumpAction();
                    jumpAction.setClickURL(url);
                    jumpAction.setClickAction(String.valueOf(1));
                    NativeJumpUtil.jump(activity, jumpAction);
                } else if (type.equals("native")) {
                    String name = payload.get("name") == null ? "" : payload.get("name").getAsString();
                    if ("UserHelp".equals(name)) {
                        Router.INSTANCE.build(activity, "app/feedbackDetail")
                                .withString("materialNo", deviceInfo.materialNo)
                                .withString("title", deviceInfo.deviceName)
                                .navigate();
                        ErrorTracker.trackEvent("user_menu");
                    } else if ("GoodsBuy".equals(name)) {
                        // GoodsBuy requires params.goodsId; a missing params or goodsId throws.
                        JsonObject params = payload.get("params").getAsJsonObject();
                        String goodId = params.get("goodsId").getAsString();
                        JumpAction jumpAction = new JumpAction();
                        jumpAction.setClickAction(String.valueOf(3));
                        jumpAction.setClickURL("goodsDetail");
                        jumpAction.addParam("goodsId", goodId);
                        NativeJumpUtil.jump(activity, jumpAction);
                    } else if ("OnlineService".equals(name)) {
                        JsonObject params = payload.get("params").getAsJsonObject();
                        // Only country "CN" opens the in-app chat; any other value, including a
                        // missing one, opens the feedback help page.
                        String country = (params.get("country") != null ? params.get("country").getAsString() : "");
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
            }
            // 关闭h5
            case "GoBack": {
                activity.finish();
                break;
            }
            case "Experience": {
                // 体验功能
                payload.get("scene").getAsString();
                break;
            }
            case "OnceData": {
                // 存储数据
                SharedPrefsUtils sp = SharedPrefsUtils.getInstance(activity, "h5_SP");
                // Every top-level entry is stored under its own key. Objects, arrays and null are
                // skipped, and so are booleans, because they are primitives but neither string nor
                // number.
                Set<String> keys = payload.keySet();
                for (String key : keys) {
                    JsonElement element = payload.get(key);
                    if (element.isJsonPrimitive()) {
                        if (element.getAsJsonPrimitive().isString()) {
                            sp.putString(key, element.getAsString());
                        } else if (element.getAsJsonPrimitive().isNumber()) {
                            // 整数照旧存 int；小数或超出 int 的数存原文，不截断
                            if (element.getAsString().equals(String.valueOf(element.getAsInt()))) {
                                sp.putInt(key, element.getAsInt());
                            } else {
                                sp.putString(key, element.getAsString());
                            }
                        }
                    }
                }
                break;
            }
        }
    }
}
