/*
 * Presenter for the winbot H5 page that carries Bluetooth work between the page and a
 * BluetoothBridgeClient. JS callbacks named in BluetoothJsNames drive scanning, connecting, OTA
 * upgrade and cycle tests, and other names are forwarded to the device as JSON. Results come back
 * through onMessage and go to the page as receiveMQTTData. Initialisation needs location
 * permission on API 23 and above, then reports power-on if Bluetooth is already enabled.
 */
package com.elnolor.h5_bridge.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import com.obrinex.bigdata.BigDataReporter;
import com.obrinex.permissions.utils.PermissionRequester;
import com.obrinex.utils.SharedPrefsUtils;
import com.obrinex.utils.permission.PermissionGroups;
import com.obrinex.webview.jsbridge.ResponseCallback;
import com.elnolor.h5_bridge.codepush.BrironiaPackageLoader;
import com.elnolor.h5_bridge.h5base.H5OldProtocolActivity;
import com.elnolor.h5_bridge.util.BluetoothBridgeClient;
import com.elnolor.h5_bridge.util.BluetoothJsNames;
import com.elnolor.lib_iot_client.IOTDeviceInfo;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import app.robot.RobotClientProvider;

import java.util.HashMap;

public class WinbotAdapter extends H5BasePresenter implements BluetoothBridgeClient.BridgeCallback {
    public static final int REQUEST_CODE_LOCATION = 1002;

    /**
     * Created once in the constructor and used by every Bluetooth command; disconnected in
     * onDestroy.
     */
    private BluetoothBridgeClient winbotManager;
    private String language;
    private String country;

    private String iotToken;
    private String iotUserId;

    /**
     * A result with this code and RESULT_OK sends a power-on notice; RESULT_CANCELED finishes the
     * activity.
     */
    private static final int REQUEST_CODE_BLUETOOTH_ENABLE = 1313;


    /**
     * Created anew on each initCentralManager call on API 23 and above, and receives activity
     * results once it exists.
     */
    private PermissionRequester bluetoothPermission;
    /**
     * Key of the last report sent, starting empty; it drops back-to-back disconnect notices, so
     * the sequence disconnect, disconnect, connect, disconnect sends the first, third and fourth.
     */
    private String lastKey = "";

    /**
     * Only the granted outcome is handled here; it continues initialisation through notifyPowerOn.
     */
    private PermissionRequester.GrantCallback permissionCallback = new PermissionRequester.GrantCallback() {
        @Override
        public void onGranted() {
            notifyPowerOn();
        }
    };

    /**
     * Sends BLUETOOTH_PowerOn_noty with {"NotifyData":""} when the adapter is on; otherwise it
     * calls waitForPowerOn and sends nothing itself.
     */
    private void notifyPowerOn() {
        HashMap<String, Object> map = new HashMap<>();
        if (winbotManager.isBluetoothEnabled()) {
            map.put("NotifyData", "");
            reportMqttData("BLUETOOTH_PowerOn_noty", new Gson().toJson(map));
        } else {
            winbotManager.waitForPowerOn();
        }
    }

    public WinbotAdapter(H5OldProtocolActivity activity, IOTDeviceInfo iotDeviceInfo) {
        this.activity = activity;
        // Token and user id are read once here, so buildUrl keeps using these values even if the
        // preferences change later.
        this.iotToken = SharedPrefsUtils.getString3(activity, "IOT_TOKEN");
        this.iotUserId = SharedPrefsUtils.getString3(activity, "IOT_USERID");
        this.deviceInfo = iotDeviceInfo;
        this.language = RobotClientProvider.getClient().getLanguage();
        this.country = RobotClientProvider.getClient().getCountry();
        BigDataReporter.getInstance().setDeviceInfo(iotDeviceInfo);
        winbotManager = new BluetoothBridgeClient(activity, this);
        pageConfig=new BrironiaPackageLoader("winbot");
    }

    /**
     * Wraps the payload as {name: key, report: parsed JSON}, for example
     * {"name":"BLUETOOTH_PowerOn_noty","report":{"NotifyData":""}}; JSON that parses to neither an
     * object nor an array is sent without a report field.
     */
    private void reportMqttData(String key, String json) {
        String log = "responseMqttData:key:: " + key + ":::" + json;
        // 过滤掉重复的断开通知
        if ("BLUETOOTH_Peri_disconnect_noty".equals(key)
                && "BLUETOOTH_Peri_disconnect_noty".equals(lastKey)) {
            return;
        }
        lastKey = key;
        JsonObject wrapperObject = new JsonObject();
        wrapperObject.addProperty("name", key);
        JsonElement element = new Gson().fromJson(json, JsonElement.class);
        if (element.isJsonObject()) {
            wrapperObject.add("report", element.getAsJsonObject());
        } else if (element.isJsonArray()) {
            wrapperObject.add("report", element.getAsJsonArray());
        }
        activity.sendToWebView("receiveMQTTData", wrapperObject.toString());
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (winbotManager != null) {
            winbotManager.disconnect();
        }
    }

    @Override
    public void onMessage(String key, String json) {
        // Posted to the main looper so the WebView call and the lastKey update happen on the main
        // thread.
        new Handler(Looper.getMainLooper())
                .post(
                        new Runnable() {
                            @Override
                            public void run() {
                                reportMqttData(key, json);
                            }
                        });
    }

    @Override
    public String buildUrl() {
        // Values are appended as they are, with no URL encoding.
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append(getPageUrl("winbot"))
                .append("/index.html")
                .append("?language=").append(language)
                .append("&country=").append(country)
                .append("&iottoken=").append(iotToken)
                .append("&iotuserid=").append(iotUserId);

        return urlBuilder.toString();
    }

    @Override
    public void handleJsCall(String cmd, JsonObject json, ResponseCallback callback) {
        super.handleJsCall(cmd, json, callback);
        // Only RobotInfo gets an extra reply, the Gson form of deviceInfo; other commands get just
        // the superclass handling.
        switch (cmd) {
            case "RobotInfo":
                callback.onResponse(
                        new Gson().toJson(deviceInfo));
                break;
        }
    }

    @Override
    public void handleJsCallback(String name, JsonObject json, ResponseCallback callback) {
        String tag = "handleMqttData: " + name;
        if (BluetoothJsNames.initCentralManager.equals(name)) {
            // From API 23 location is a runtime permission, so the power-on step waits for the
            // grant; older versions go on at once.
            if (Build.VERSION.SDK_INT >= 23) {
                bluetoothPermission = new PermissionRequester(activity);
                bluetoothPermission.setGrantCallback(permissionCallback);
                bluetoothPermission.checkPermissions(PermissionGroups.LOCATION);
            } else {
                notifyPowerOn();
            }
        } else if (BluetoothJsNames.scanPeripherals.equals(name)) {
            winbotManager.scanDevices();
        } else if (BluetoothJsNames.connectPeripheralWithName.equals(name)) {
            // Without a mac field the request is ignored.
            if (json.has("mac")) {
                String mac = json.get("mac").getAsString();
                winbotManager.connectDevice(mac);
            }
        } else if (BluetoothJsNames.downloadBinFile.equals(name)) {
            if (json != null) {
                winbotManager.startOtaUpgrade(json, activity);
            }
        } else if (BluetoothJsNames.cancelUsingPeripheral.equals(name)) {
            // 不做处理
        } else if (BluetoothJsNames.startCycleTest.equals(name)) {
            // Expects json with an integer interver; it sets the timeout before setCycle is sent
            // with an empty payload.
            int interver = json.get("interver").getAsInt();
            winbotManager.setTimeout(interver);
            winbotManager.sendJson("setCycle", "");
        } else if (BluetoothJsNames.stopCycleTest.equals(name)) {
            winbotManager.closeDevice();
        } else {
            // Unmatched names go to the device unchanged, with the JSON text, or an empty string
            // when json is null.
            String map = "";
            if (json != null) {
                map = json.toString();
            }
            winbotManager.sendJson(name, map);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded first so the permission helper sees every result.
        if (bluetoothPermission != null) {
            bluetoothPermission.onActivityResult(requestCode, resultCode, data);
        }
        if (requestCode == REQUEST_CODE_BLUETOOTH_ENABLE) {
            HashMap<String, Object> map = new HashMap<>();
            if (resultCode == Activity.RESULT_OK) {
                map.put("NotifyData", "");
                reportMqttData("BLUETOOTH_PowerOn_noty", new Gson().toJson(map));
            } else if (resultCode == Activity.RESULT_CANCELED) {
                activity.finish();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }

}
