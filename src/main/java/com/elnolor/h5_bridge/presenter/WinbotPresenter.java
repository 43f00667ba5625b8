/*
 * Presenter for the winbot web bundle that relays between the page and a Bluetooth bridge. Page
 * actions arrive in dispatchBridgeCall and become bridge calls: a permission and power check,
 * scan, connect, firmware check, cycle test, or a raw send. Bridge messages come back through
 * onMessage, are moved to the main thread and reach the page as receiveMQTTData. lastKey is shared
 * across all sends and is used to drop repeated disconnect notices.
 */
package com.elnolor.h5_bridge.presenter;

import logging.ErrorLogger;

import analytics.Analytics;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import com.obrinex.module_sdk.robotbase.RobotBaseManager;
import com.obrinex.permissions.utils.LegacyPermissionHelper;
import com.obrinex.utils.SpUtils;
import com.obrinex.webview.jsbridge.ResponseCallback;
import com.elnolor.h5_bridge.codepush.AltBundledCodePushPackage;
import com.elnolor.h5_bridge.h5base.H5OldProtocolActivity;
import com.elnolor.h5_bridge.util.BluetoothBridgeActions;
import com.elnolor.h5_bridge.util.WinbotBluetoothBridge;
import com.elnolor.lib_iot_client.IOTDeviceInfo;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import config.ConfigConstants;

import java.util.HashMap;

public class WinbotPresenter extends H5BasePresenter implements WinbotBluetoothBridge.MessageCallback {
    /**
     * An activity result with this code and RESULT_OK sends the power-on notice to the page,
     * RESULT_CANCELED closes the screen, and any other result is ignored.
     */
    private static final int REQUEST_CODE_POWER_ON = 1313;
    public static final int REQUEST_CODE_PERMISSION = 1002;

    private String token;
    private String userId;
    private String language;
    private String country;

    private WinbotBluetoothBridge controller;
    private LegacyPermissionHelper permissionHelper;

    /**
     * Key of the last notice sent. It starts empty, so the first disconnect notice always gets
     * through.
     */
    private String lastKey = "";

    private LegacyPermissionHelper.PermissionGrantCallback permissionCallback = new LegacyPermissionHelper.PermissionGrantCallback() {
        @Override
        public void onGranted() {
            notifyPowerOn();
        }
    };

    /**
     * Token and user id are read only once, here, so buildUrl keeps these values even if the
     * stored ones change later. This presenter is passed to the bridge as its message callback.
     */
    public WinbotPresenter(H5OldProtocolActivity base, IOTDeviceInfo iotDeviceInfo) {
        this.activity = base;
        token = SpUtils.getString2(activity, "IOT_TOKEN");
        userId = SpUtils.getString2(activity, "IOT_USERID");
        this.deviceInfo = iotDeviceInfo;
        language = RobotBaseManager.getInstance().getLanguage();
        country = RobotBaseManager.getInstance().getCountry();
        Analytics.getInstance().setDeviceInfo(iotDeviceInfo);
        controller = new WinbotBluetoothBridge(activity, this);
        packConfig = new AltBundledCodePushPackage("winbot");
    }

    private void notifyPowerOn() {
        HashMap<String, Object> params = new HashMap<>();
        // If the bridge reports it is available, the page gets {"NotifyData":""} at once.
        // Otherwise the bridge is asked to watch for power-on, and no notice is sent now.
        if (controller.isAvailable()) {
            params.put("NotifyData", "");
            sendMqttResponse("BLUETOOTH_PowerOn_noty", new Gson().toJson(params));
        } else {
            controller.enablePowerOnWatch();
        }
    }

    private void sendMqttResponse(String key, String data) {
        ErrorLogger.debug("WinbotPresenter", "responseMqttData:key:: " + key + ":::" + data);
        // 添加定制逻辑：避免连续发送断连
        if ("BLUETOOTH_Peri_disconnect_noty".equals(key)) {
            if ("BLUETOOTH_Peri_disconnect_noty".equals(lastKey)) {
                return;
            }
        }
        lastKey = key;
        JsonObject tmpParams = new JsonObject();
        tmpParams.addProperty("name", key);

        // data must be JSON text. For example, BLUETOOTH_PowerOn_noty with {"NotifyData":""}
        // reaches the page as {"name":"BLUETOOTH_PowerOn_noty","report":{"NotifyData":""}}, and a
        // JSON primitive leaves report out.
        JsonElement desireObj = new Gson().fromJson(data, JsonElement.class);
        if (desireObj.isJsonObject()) {
            tmpParams.add("report", desireObj.getAsJsonObject());
        } else if (desireObj.isJsonArray()) {
            tmpParams.add("report", desireObj.getAsJsonArray());
        }

        activity.callJsHandler("receiveMQTTData", tmpParams.toString());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The bridge is released with the screen.
        if (controller != null) {
            controller.release();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (permissionHelper != null) {
            permissionHelper.onActivityResult(requestCode, resultCode, data);
        }

        if (requestCode == REQUEST_CODE_POWER_ON) {
            HashMap<String, Object> params = new HashMap<>();

            switch (resultCode) {
                case Activity.RESULT_OK:
                    params.put("NotifyData", "");
                    sendMqttResponse("BLUETOOTH_PowerOn_noty", new Gson().toJson(params));
                    break;
                case Activity.RESULT_CANCELED:
                    activity.finish();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void onMessage(final String key, final String data) {

        // Posting to the main looper runs each send on the main thread, whatever thread called
        // onMessage. This also keeps all reads and writes of lastKey on one thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                sendMqttResponse(key, data);
            }
        });
    }

    @Override
    public String buildUrl() {
        // Uses the token and user id captured in the constructor, giving for example
        // .../index.html?language=L&country=C&iottoken=T&iotuserid=U.
        return (getPageUrl("winbot") +
                "/index.html?language=" + language +
                "&country=" + country +
                "&iottoken=" + token +
                "&iotuserid=" + userId);
    }


    @Override
    public void handleJsBridgeCall(String action, JsonObject params, ResponseCallback ResponseCallback) {
        super.handleJsBridgeCall(action, params, ResponseCallback);
        switch (action) {
            case "RobotInfo":
                // Returns the constructor's IOTDeviceInfo serialized by Gson, after the base class
                // has handled the call.
                ResponseCallback.onResult(new Gson().toJson(deviceInfo));
                break;
            default:
                break;
        }
    }


    @Override
    public void dispatchBridgeCall(String action, JsonObject params, ResponseCallback ResponseCallback) {
        ErrorLogger.debug("WinbotPresenter", "handleMqttData: " + action);
        if (BluetoothBridgeActions.initCentralManagerAction.equals(action)) {// 监测蓝牙电源
            // From Android 6.0 on, permissions are requested at run time. Each init call makes a
            // new helper, and notifyPowerOn then runs only from the grant callback. Older versions
            // go straight to notifyPowerOn.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                permissionHelper = new LegacyPermissionHelper(activity);
                permissionHelper.setCallback(permissionCallback);
                permissionHelper.requestPermissions(ConfigConstants.BLUETOOTH_PERMISSIONS);
            } else {
                notifyPowerOn();
            }
        } else if (BluetoothBridgeActions.scanPeripheralsAction.equals(action)) {
            // 搜索蓝牙
            controller.scanDevices();
        } else if (BluetoothBridgeActions.connectPeripheralWithNameAction.equals(action)) {
            // 连接蓝牙
            if (params.has("mac")) {
                String address = params.get("mac").getAsString();
                controller.connectDevice(address);
            }
        } else if (BluetoothBridgeActions.downloadBinFileAction.equals(action)) {// 检查是否需要升级固件
            if (params != null) {
                controller.checkFirmwareUpdate(params, activity);
            }
        } else if (BluetoothBridgeActions.cancelUsingPeripheralAction.equals(action)) {// 放弃用设备
        } else if (BluetoothBridgeActions.startCycleTestAction.equals(action)) {// 开始测试
            // The page's interver value is applied as the write limit before setCycle is sent with
            // empty data.
            int interval = params.get("interver").getAsInt();
            controller.setWriteLimit(interval);
            controller.sendJson("setCycle", "");
        } else if (BluetoothBridgeActions.stopCycleTestAction.equals(action)) {// 停止测试
            controller.disconnectDevice();
        } else {
            // Any other action is forwarded unchanged, with params as JSON text, or an empty
            // string when params is null.
            String data = (params != null ? params.toString() : "");
            controller.sendJson(action, data);
        }
    }

}
