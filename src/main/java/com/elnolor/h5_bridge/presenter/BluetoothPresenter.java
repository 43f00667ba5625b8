/*
 * Connects an H5 page to a Bluetooth module and an MQTT path for robot setup. H5 calls enter
 * through onJsBridgeCall (Bluetooth), dispatchBridgeCall (MQTT) or handleCustomModule. Most
 * Bluetooth actions first check that bluetoothModule is set, then run inside runWithPermissions,
 * which asks for the runtime permissions that fit the SDK level before the action runs. Module
 * events arrive through onBluetoothEvent, onDataChanged and onResult2 and are posted to the main
 * looper. From there sendToH5 wraps them and calls the JS function H5ReceivedMsgFromNative.
 * Enabling Bluetooth goes through startActivityForResult, and onActivityResult turns the user's
 * answer into a power-on notice or a BlueToothReject event.
 */
package com.elnolor.h5_bridge.presenter;

import analytics.Analytics;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import app.log.LogManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.obrinex.common_ui.dialog.CommonDialog;
import com.obrinex.eco_tools.SharedPrefsUtils;
import com.obrinex.econetwork.okhttp.OkHttpUtil;
import com.obrinex.econetwork.okhttp.OkMethod;
import com.obrinex.econetwork.okhttp.RequestCallback;
import com.obrinex.econetwork.okhttp.RequestData;
import com.obrinex.permissions.utils.Api31PermissionHelper;
import com.obrinex.permissions.utils.LegacyPermissionHelper;
import com.obrinex.utils.KeyboardUtils;
import com.obrinex.utils.NetworkUtils;
import com.obrinex.utils.SpUtils;
import com.obrinex.webview.jsbridge.ResponseCallback;
import com.elnolor.bluetooth_lib_client.client.ResultCallback;
import com.elnolor.bluetooth_lib_client.client.TypedPayload;
import com.elnolor.bluetooth_sdk.BlueToothModule;
import com.elnolor.bluetooth_sdk.BluetoothDevice2;
import com.elnolor.bluetooth_sdk.DeviceFactory;
import com.elnolor.bluetooth_sdk.DeviceType;
import com.elnolor.h5_bridge.h5base.H5BaseActivity;
import com.elnolor.h5_bridge.util.BluetoothBridgeActions;
import com.elnolor.h5_bridge.util.BridgeCallback;
import com.elnolor.lib_iot_client.IOTClient;
import com.elnolor.lib_iot_client.IOTDeviceInfo;
import com.elnolor.lib_iot_client.IOTLanguage;
import com.elnolor.lib_iot_client.robot.EcoRobotResponseListener;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;

import config.ConfigConstants;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import logging.EcoFileLog;
import logging.ErrorLogger;
import logging.Logger;

import org.json.JSONObject;

import wifi.WifiConfig;

/**
 * 蓝牙处理类。
 */
public class BluetoothPresenter extends H5RobotPresenter implements BridgeCallback {
    private static final String TAG44 = "BlueToothPresenter";
    public static final int REQUEST_CODE_BASE = 1002;
    /**
     * Request code sent with ACTION_REQUEST_ENABLE by connectPeripheral and notifyPowerOn.
     * onActivityResult matches it to tell the enable prompt's answer apart from other activity
     * results.
     */
    protected static final int REQUEST_ENABLE_BLUETOOTH = 1313;

    // 协议类型

    // Mqtt
    public static final String TYPE_MQTT = "MQTT";
    // 蓝牙
    public static final String TYPE_BLUETOOTH = "Bluetooth";

    /**
     * Name of the last event that passed sendToH5's duplicate check. It is only compared against
     * BLUETOOTH_Peri_disconnect_noty, to drop a disconnect event that directly follows another
     * one.
     */
    protected String lastKey = "";
    /**
     * Set to 1 when an initCentralManager payload carries pv "v2". Nothing in this class sets it
     * back to 0.
     */
    protected int protocolVersion = 0;

    /**
     * Built only when tocId is "BLAP2". Otherwise it stays null and is passed as null to
     * connectByMacWithConfig.
     */
    BluetoothDevice2 clientConfig;

    /**
     * Taken from BlueToothModule.getInstance in initClient and set to null in onDestroy. The null
     * checks in the dispatch methods rely on this, so calls after destroy return early.
     */
    BlueToothModule bluetoothModule;
    /**
     * Set from outside through setOperateSerialNo. The setOperateSeriaNo bridge action passes it
     * to Analytics as the serial number, but only when it is not null.
     */
    private String operateSerialNo;
    /**
     * Device name passed to scanByName. It stays empty unless the seven-argument constructor sets
     * it.
     */
    private String targetId = "";
    private String extraParam = "";
    /**
     * Both helpers are kept as fields so that onActivityResult can forward results to the helper
     * that matches the SDK level. Each request makes a new helper, so only the latest one receives
     * the forwarded result.
     */
    protected LegacyPermissionHelper locationPermissionHelper;
    protected Api31PermissionHelper bluetoothPermissionHelper;


    /**
     * 把当前设备移动到指定的家庭组
     *
     * @param did 设备did
     * @param mid 设备mid
     */
    private void moveDeviceToHome(String did, String mid) {
        // The target home id is read from shared preferences and sent as "to". The "from" field is
        // always sent as an empty string.
        String homeId = SpUtils.getString2(activity, "homeId");
        RequestData requestData = new RequestData();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("did", did);
            jsonObject.put("mid", mid);
            jsonObject.put("from", "");
            jsonObject.put("to", homeId);
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
        requestData.setBody(jsonObject.toString());
        requestData.setUrl("/api/homed/device/move");

        // Sent as a signed POST. Both outcomes are only logged, and H5 gets no reply for
        // addDeviceToFamily either way.
        OkHttpUtil.getInstance(activity).sendSignedRequest(OkMethod.POST, requestData, new RequestCallback<String>() {

            @Override
            public void onSuccess(String s) {
                Logger.debug(TAG44, "add2FamilyGroup onSuccess s==>>" + s);
            }

            @Override
            public void onFailed(String msg) {
                Logger.debug(TAG44, "add2FamilyGroup onFailed msg==>>" + msg);
            }
        });
    }

    /**
     * 按系统版本申请蓝牙相关权限，授权后执行回调
     */
    private void runWithPermissions(CommonDialog.OnActionListener listener) {
        // On API 31 and up the Api31 helper is used, and on API 23 to 30 the legacy helper. Below
        // API 23 the action runs at once because there are no runtime permissions. This method
        // registers only a grant callback, so on denial the listener simply never runs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            bluetoothPermissionHelper = new Api31PermissionHelper(activity);
            bluetoothPermissionHelper.setCallback(new Api31PermissionHelper.PermissionGrantCallback() {
                @Override
                public void onGranted() {
                    listener.onAction();
                }
            });
            bluetoothPermissionHelper.requestPermissions(ConfigConstants.BLUETOOTH_PERMISSIONS);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            locationPermissionHelper = new LegacyPermissionHelper(activity);
            locationPermissionHelper.setCallback(new LegacyPermissionHelper.PermissionGrantCallback() {
                @Override
                public void onGranted() {
                    listener.onAction();
                }
            });
            locationPermissionHelper.requestPermissions(ConfigConstants.BLUETOOTH_PERMISSIONS);
        } else {
            listener.onAction();
        }
    }

    /**
     * Short constructor. targetId and extraParam keep their empty-string defaults, so scans here
     * go by an empty name. Analytics receives the device info before the module is set up.
     */
    public BluetoothPresenter(H5BaseActivity activity, IOTDeviceInfo iotDeviceInfo, String thingConfig, String device_type, String tocId) {
        super(activity, iotDeviceInfo, thingConfig, device_type);
        Analytics.getInstance().setDeviceInfo(iotDeviceInfo);

        initClient(activity, iotDeviceInfo, tocId);
    }

    private void initClient(H5BaseActivity activity, IOTDeviceInfo iotDeviceInfo, String tocId) {
        // The hashCode tells apart the log lines of different presenter instances that share the
        // same module.
        Logger.debug(TAG44, "%%%%%% BlueToothPresenter initClient hashcode=" + this.hashCode());
        if ("BLAP2".equals(tocId)) {
            clientConfig = DeviceFactory.create(DeviceType.COMMON);
        }
        // The module comes from getInstance. onDestroy only drops this presenter's reference after
        // disconnecting.
        bluetoothModule = BlueToothModule.getInstance(activity);
    }

    /**
     * Same as handlePowerOnMqtt: both end in notifyPowerOn, so H5 always gets the Bluetooth-typed
     * power-on notice.
     */
    private void handlePowerOn() {
        notifyPowerOn();
    }


    /**
     * Used for the getDeviceRssi action. It calls disconnectBle on the module.
     */
    private void stopBluetooth() {
        bluetoothModule.disconnectBle();
    }

    /**
     * Scans for a peripheral by the name in targetId, passing null as the first argument.
     */
    private void sendToRobot() {
        bluetoothModule.scanByName(null, targetId);
    }

    /**
     * If Bluetooth is on, this connects only from the legacy helper's grant callback, and it
     * replaces locationPermissionHelper on every SDK level. If Bluetooth is off, it shows the
     * enable prompt instead. The connect is not retried afterwards: on RESULT_OK, onActivityResult
     * only posts the power-on notice.
     */
    private void connectPeripheral(String mac) {
        boolean bluetoothReady = bluetoothModule.isBluetoothReady();
        if (bluetoothReady) {
            locationPermissionHelper = new LegacyPermissionHelper(activity);
            locationPermissionHelper.setCallback(new LegacyPermissionHelper.PermissionGrantCallback() {
                @Override
                public void onGranted() {
                    bluetoothModule.connectByMacWithConfig(mac, clientConfig);
                }
            });
            locationPermissionHelper.requestPermissions(ConfigConstants.BLUETOOTH_PERMISSIONS);
        } else {
            Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            activity.startActivityForResult(intent, REQUEST_ENABLE_BLUETOOTH);
        }
    }

    /**
     * Same call as releaseBluetoothMqtt and the disconnect in onDestroy: the module's current
     * connection is dropped.
     */
    private void releaseBluetooth() {
        bluetoothModule.disconnectCurrent();
    }

    /**
     * The H5 action name goes first as the topic, and the serialized payload second. The reply
     * reaches H5 only through the given callback.
     */
    private void sendBluetoothCommand(String data, String request, ResponseCallback callback) {
        bluetoothModule.sendTopicRequestWithCallback(data, request, new ResultCallback<TypedPayload>() {

            @Override
            public void onSuccess(TypedPayload payload) {
                // The payload is cast to String and handled on the main looper. On error H5
                // gets the error code as "code" with empty data.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        handleCallbackData((String) payload.getPayload(), callback);
                    }
                });
            }

            @Override
            public void onErr(int errorCode, String errorMessage) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // For example, errorCode 3 reaches H5 as {"code":3,"data":""}. With a null
                        // callback the error is dropped.
                        JsonObject res = new JsonObject();
                        res.addProperty("code", errorCode);
                        res.addProperty("data", "");
                        if (callback != null) {
                            callback.onResult(res.toString());
                        }
                    }
                });
            }
        });
    }

    private void releaseBluetoothMqtt() {
        bluetoothModule.disconnectCurrent();
    }

    /**
     * Fire-and-forget send used by the MQTT path for pv "v2" payloads. There is no callback, so H5
     * gets no direct reply.
     */
    private void sendDataToPeripheral(String data, String request) {
        bluetoothModule.sendTopicRequest(data, request);
    }

    private void handlePowerOnMqtt() {
        notifyPowerOn();
    }

    private void sendToRobotMqtt() {
        bluetoothModule.scanByName(null, targetId);
    }

    /**
     * Unlike connectPeripheral, this does not check whether Bluetooth is on and does not make a
     * second permission request.
     */
    private void connectPeripheralFromMqtt(String mac) {
        bluetoothModule.connectByMacWithConfig(mac, clientConfig);
    }

    /**
     * Result handler for every callJs in sendToH5. Each return value from the page is logged at
     * error level.
     */
    private static void logResponse(String data) {
        Logger.error(TAG44, "response=" + data);
    }

    /**
     * 蓝牙已开启时通知H5，否则请求打开蓝牙
     */
    @SuppressLint("MissingPermission")
    private void notifyPowerOn() {
        // The notice body is {"NotifyData":""}. It goes out through sendToH5 with the Bluetooth
        // type 1000 ms later on the main thread.
        HashMap<String, String> map = new HashMap<>();
        boolean bluetoothReady = bluetoothModule.isBluetoothReady();
        if (bluetoothReady) {
            map.put("NotifyData", "");
            postNativeMessageDelayed("BLUETOOTH_PowerOn_noty", new Gson().toJson(map), 1000);
            Logger.info("BLUETOOTH_PowerOn_noty", "BLUETOOTH_PowerOn_noty-4");
        } else {
            // When Bluetooth is off, the user is asked to turn it on. On RESULT_OK,
            // onActivityResult sends the same delayed notice.
            Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            activity.startActivityForResult(intent, REQUEST_ENABLE_BLUETOOTH);
        }
    }

    /**
     * 延时发送至WebView
     *
     * @param callbackKey 事件标识.
     * @param response    响应结果.
     * @param delay       延时时长, 单位毫秒
     */
    private void postNativeMessageDelayed(final String callbackKey, final String response, long delay) {
        // Posting to the main looper makes sendToH5 and the WebView call run on the main thread,
        // whatever thread called this.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                sendToH5(callbackKey, TYPE_BLUETOOTH, response);
            }
        }, delay);
    }


    /**
     * 发送至H5页面
     *
     * @param name 数据key
     * @param type 协议类型
     * @param data 数据
     */
    private void sendToH5(String name, String type, String data) {
        LogManager.info(TAG44, "Native->H5" +
                ", key: " + name +
                ", type: " + type +
                ", response: " + data
        );
        Logger.info(TAG44, "responseMqttData:key:: " + name + ":::" + data);

        // 蓝牙断开事件，处理重复事件问题
        if ("BLUETOOTH_Peri_disconnect_noty".equals(name) && "BLUETOOTH_Peri_disconnect_noty".equals(lastKey)) {
            return;
        }
        lastKey = name;

        JsonObject body = new JsonObject();
        body.addProperty("name", name);
        try {
            // An object or array in data goes under "report", while a primitive leaves "report"
            // out. Null or empty data makes Gson return null, and the exception that follows is
            // caught and logged. H5 then gets the name without a report.
            JsonElement jsonElement = new Gson().fromJson(data, JsonElement.class);
            if (jsonElement.isJsonObject()) {
                body.add("report", jsonElement.getAsJsonObject());
            } else if (jsonElement.isJsonArray()) {
                body.add("report", jsonElement.getAsJsonArray());
            }
        } catch (Exception e) {
            LogManager.error(TAG44, "responseMqttData occur error.", e);
        }

        // The message has the shape {"type":"Bluetooth","data":{"name":...,"report":...}}. A type
        // other than the two constants leaves "type" out. With no webBridge the message is
        // dropped.
        if (webBridge != null) {
            JsonObject jsonObject = new JsonObject();
            if (TYPE_MQTT.equals(type)) {
                jsonObject.addProperty("type", TYPE_MQTT);
            } else if (TYPE_BLUETOOTH.equals(type)) {
                jsonObject.addProperty("type", TYPE_BLUETOOTH);
            }
            jsonObject.add("data", body);
            webBridge.callJs("H5ReceivedMsgFromNative", jsonObject.toString(), BluetoothPresenter::logResponse);
        }
    }

    /**
     * 延时发送至WebView
     *
     * @param callbackKey 事件标识.
     * @param response    响应结果.
     * @param delay       延时时长, 单位毫秒
     */
    private void postMqttMessageDelayed(final String callbackKey, final String response, long delay) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                sendToH5(callbackKey, TYPE_MQTT, response);
            }
        }, delay);
    }

    /**
     * The module disconnects before the field is set to null. After this, the dispatch methods
     * return early on their bluetoothModule null checks.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        bluetoothModule.disconnectCurrent();
        bluetoothModule = null;
        activity = null;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }

    /**
     * Reads and parses the whole robot_wificonfig.json asset on every call. It returns the first
     * entry whose logicId matches ignoring case, so "ab12" matches "AB12". An empty or null
     * logicId returns null without opening the asset, and any read or parse error is logged and
     * gives null.
     */
    public WifiConfig findWifiConfigByLogicId(String logicId) {
        List<WifiConfig> wifiConfigs = null;

        if(TextUtils.isEmpty(logicId)){
            return null;
        }
        InputStream is = null;
        JsonReader reader = null;
        WifiConfig logicDevice = null;
        try {
            is = activity.getAssets().open("robot_wificonfig.json");
            reader = new JsonReader(new InputStreamReader(is, "UTF-8"));
            Gson gson = new Gson();
            Type type = new TypeToken<List<WifiConfig>>() {}.getType();
            wifiConfigs = gson.fromJson(reader, type);
            for (WifiConfig item : wifiConfigs) {
                if (item.logicId != null && item.logicId.equalsIgnoreCase(logicId)) {
                    logicDevice = item;
                    EcoFileLog.info("apconfig_success", "==logicDevice !=null== ");
                    break;
                }
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        } finally {
            // The reader is closed first, which also closes the stream beneath it. Closing the
            // stream separately covers the case where opening succeeded but building the reader
            // failed.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    ErrorLogger.log(e);
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    ErrorLogger.log(e);
                }
            }
        }
        return logicDevice;
    }

    /**
     * Passes only the "body" object back to H5. For example, {"body":{"code":0}} yields
     * {"code":0}. Empty data or a missing body yields "{}". A parse failure is logged and also
     * yields "{}".
     */
    protected void handleCallbackData(String data, ResponseCallback mCallBack) {
        try {
            if (!TextUtils.isEmpty(data)) {
                com.alibaba.fastjson.JSONObject object = JSON.parseObject(data, com.alibaba.fastjson.JSONObject.class);
                if (object.get("body") != null) {
                    mCallBack.onResult(object.getJSONObject("body").toJSONString());
                    return;
                }
            }
            com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject();
            mCallBack.onResult(jsonObject.toJSONString());
        } catch (JSONException e) {
            Logger.info(TAG44, "handleCallBackData: " + e);
            mCallBack.onResult(new com.alibaba.fastjson.JSONObject().toJSONString());
        }
    }

    @Override
    protected void handleCustomModule(String moduleName, String requestName, String params, ResponseCallback mCallBack) {
        Logger.info(TAG44, "handleModuleRequestBySub:" + "name = " + moduleName + " requestKey=" + requestName + " params" + params);
        // Replies code "0" without touching the Bluetooth adapter. The checkLocationAdapter branch
        // below does the same.
        if (BluetoothBridgeActions.openBluetoothAdapterAction.equals(requestName)) {
            HashMap<String, String> map = new HashMap<>();
            map.put("code", "0");
            if (mCallBack != null) {
                mCallBack.onResult(new Gson().toJson(map));
            }
        } else if (BluetoothBridgeActions.checkWifiAdapterAction.equals(requestName)) {
            // Replies {"code":"1"} when Wi-Fi is not connected and {"code":"0"} when it is.
            boolean wifiConnected = NetworkUtils.isWifiConnected(activity);
            HashMap<String, String> map = new HashMap<>();
            if (!wifiConnected) {
                map.put("code", "1");
                if (mCallBack != null) {
                    mCallBack.onResult(new Gson().toJson(map));
                }
            } else {
                map.put("code", "0");
                if (mCallBack != null) {
                    mCallBack.onResult(new Gson().toJson(map));
                }
            }
        } else if (BluetoothBridgeActions.checkLocationAdapterAction.equals(requestName)) {
            HashMap<String, String> map = new HashMap<>();
            map.put("code", "0");
            if (mCallBack != null) {
                mCallBack.onResult(new Gson().toJson(map));
            }
        } else if (BluetoothBridgeActions.checkWifiFrequencyAction.equals(requestName)) {
            boolean is5GHzWifi = NetworkUtils.is5GHzWifi(activity);
            HashMap<String, String> map = new HashMap<>();
            // The code is "1" when the current Wi-Fi is on 5 GHz and "0" otherwise.
            map.put("code", is5GHzWifi ? "1" : "0");
            if (mCallBack != null) {
                mCallBack.onResult(new Gson().toJson(map));
            }
        } else if (BluetoothBridgeActions.openWifiAdapterAction.equals(requestName)) {
            // Opens the system Wi-Fi settings and sends no reply.
            Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
            activity.startActivity(intent);
        } else if ("syncGetDeviceListByDid".equals(requestName)) {
            // params must be JSON with a non-empty "did". Bad JSON or an empty did is only logged,
            // and no reply is sent. Both language arguments are simplified Chinese.
            try {
                JSONObject jsonObject = null;
                jsonObject = new JSONObject(params);
                String did = jsonObject.optString("did");
                if (!TextUtils.isEmpty(did)) {
                    String user_id = KeyboardUtils.getCurrentUserId(activity);
                    JsonObject res = new JsonObject();
                    IOTClient.getInstance(activity).GetSpecialDevice(IOTLanguage.IOTCLIENT_LANG_SIMPLIFIED_CHINESE, IOTLanguage.IOTCLIENT_LANG_SIMPLIFIED_CHINESE, did, user_id, true,
                            new EcoRobotResponseListener<ArrayList<IOTDeviceInfo>>() {
                                @Override
                                public void onResult(ArrayList<IOTDeviceInfo> iotDeviceInfos) {
                                    try {
                                        // An empty list replies {"code":1,"data":""}. Otherwise
                                        // only the first device is returned.
                                        if (iotDeviceInfos.size() == 0) {
                                            res.addProperty("code", 1);
                                            res.addProperty("data", "");
                                            if (mCallBack != null) {
                                                mCallBack.onResult(new Gson().toJson(res));
                                            }
                                        } else {
                                            res.addProperty("code", 0);
                                            // data holds the device as a JSON string inside the
                                            // reply, not as a nested object, so the page gets a
                                            // string to parse again.
                                            res.addProperty("data", new Gson().toJson(iotDeviceInfos.get(0)));
                                            Logger.info(TAG44, "onCallBack:res= " + res.toString());
                                            if (mCallBack != null) {
                                                mCallBack.onResult(res.toString());
                                            }
                                        }
                                    } catch (Exception e) {
                                        ErrorLogger.log(e);
                                    }
                                }

                                @Override
                                public void onErr(int i, String s) {
                                    try {
                                        // The client's error code is passed through as "code",
                                        // with empty data.
                                        res.addProperty("code", i);
                                        res.addProperty("data", "");
                                        if (mCallBack != null) {
                                            mCallBack.onResult(new Gson().toJson(res));
                                        }
                                    } catch (Exception e) {
                                        ErrorLogger.log(e);
                                    }
                                }
                            });
                }

            } catch (Exception e) {
                ErrorLogger.log(e);
            }
        }else if("getVCAfterWifiConfigByLogicId".equals(requestName)){
            // For example, vcId "A1" and vcVersion 3 reply
            // {"code":0,"data":{"vcAfterWifiConfig":"A1/3"}}. An unknown id, bad params or a
            // thrown error reply code 1 with an empty data object.
            JsonObject resObject = new JsonObject();
            try {
                JSONObject jsonObject = new JSONObject(params);
                String appLogicId = jsonObject.optString("appLogicId");
                WifiConfig wifiConfig = findWifiConfigByLogicId(appLogicId);
                if(wifiConfig!=null){
                    JsonObject configObject = new JsonObject();
                    configObject.addProperty("vcAfterWifiConfig", wifiConfig.vcId + "/" + wifiConfig.vcVersion);
                    resObject.addProperty("code", 0);
                    resObject.add("data", configObject);
                    Logger.info(TAG44, "onCallBack:getVCAfterWifiConfigByLogicId= " + resObject.toString());
                    if (mCallBack != null) {
                        mCallBack.onResult(resObject.toString());
                    }
                }else{
                    resObject.addProperty("code", 1);
                    resObject.add("data", new JsonObject());
                    if (mCallBack != null) {
                        mCallBack.onResult(resObject.toString());
                    }
                }
            } catch (Exception e) {
                resObject.addProperty("code", 1);
                resObject.add("data", new JsonObject());
                if (mCallBack != null) {
                    mCallBack.onResult(resObject.toString());
                }
            }

        }else if ("GetNetConfigDevice".equals(requestName)){
            if(mCallBack!=null){
                // Returns the stored "robotInfo" preference string as it is, without parsing it.
                mCallBack.onResult(SharedPrefsUtils.getInstance(activity).getString("robotInfo"));
            }
        } else if ("setOperateSeriaNo".equals(requestName)) {
            // Each call makes a new operate serial number from the current time in milliseconds.
            // The local variable shadows the field, so the field is not changed here, and no reply
            // is sent.
            String operateSerialNo = Long.toString(System.currentTimeMillis());
            Analytics.getInstance().setOperateSerialNo(operateSerialNo);
            if(this.operateSerialNo!=null){
                Analytics.getInstance().setSerialNo(this.operateSerialNo);
            }
        }else if ("addDeviceToFamily".equals(requestName)) {
            try {
                // Both did and mid must be non-empty for the move request. Otherwise, or on bad
                // JSON, nothing is sent, and H5 never gets a reply.
                JSONObject jsonObject = new JSONObject(params);
                String did = jsonObject.optString("did");
                String mid = jsonObject.optString("mid");
                if (!TextUtils.isEmpty(did) && !TextUtils.isEmpty(mid)) {
                    moveDeviceToHome(did, mid);
                }
            } catch (Exception e) {
                ErrorLogger.log(e);
            }
        }else if ("wifiConfigAfter".equals(requestName)){
            try {
                // Builds a device info from did, mid and sn, using sn as the name, and hands it to
                // Analytics. It then replies {"code":"0"}. Bad JSON is logged, and no reply is
                // sent.
                JSONObject jsonObject = new JSONObject(params);
                String did = jsonObject.optString("did");
                String mid = jsonObject.optString("mid");
                String sn = jsonObject.optString("sn");
                IOTDeviceInfo iotDeviceInfo = new IOTDeviceInfo();
                iotDeviceInfo.did =did;
                iotDeviceInfo.mid =mid;
                iotDeviceInfo.sn = sn;
                iotDeviceInfo.name = sn;
                Analytics.getInstance().setDeviceInfo(iotDeviceInfo);

                HashMap<String, String> map = new HashMap<>();
                map.put("code", "0");
                if (mCallBack != null) {
                    mCallBack.onResult(new Gson().toJson(map));
                }
            } catch (Exception e) {
                ErrorLogger.log(e);
            }
        }
    }

    @Override
    public void onResult2(String key, String res) {
        onEvent(key, TYPE_MQTT, res);
    }

    @Override
    public void onEvent(String key, String protocolType, String result) {
        // Posting to the main looper keeps every WebView call on the main thread, in the order
        // events were posted.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                sendToH5(key, protocolType, result);
            }
        });
    }

    @Override
    public void reportMqttData(String topic, String payload) {
        super.reportMqttData(topic, payload);
    }

    /**
     * Full constructor. targetId and extraParam are assigned after super returns, then initClient
     * runs, so later scans use the given name.
     */
    public BluetoothPresenter(H5BaseActivity activityIn, IOTDeviceInfo iotDeviceInfo, String thingConfig, String device_type, String tocId, String targetId, String extraParam) {
        super(activityIn, iotDeviceInfo, thingConfig, device_type);
        this.targetId = targetId;
        this.extraParam = extraParam;
        Analytics.getInstance().setDeviceInfo(iotDeviceInfo);
        initClient(activityIn, iotDeviceInfo, tocId);
    }

    /**
     * Only the setOperateSeriaNo action in handleCustomModule reads the stored value.
     */
    public void setOperateSerialNo(String operateSerialNo) {
        this.operateSerialNo = operateSerialNo;
    }

    ///////////////////////////////// 处理H5请求, 蓝牙协议 //////////////////////////////////////////////

    @Override
    @SuppressLint("MissingPermission")
    public void onJsBridgeCall(String action, JsonObject data, ResponseCallback responseCallback) {
        // Handles Bluetooth-protocol H5 calls. Named actions map to module operations run after
        // the permission check. Any other action is forwarded to the module as a topic request,
        // and its reply returns through responseCallback.
        LogManager.info(TAG44, "H5->Native BT" +
                ", topic: " + action +
                ", payload: " + data
        );
        Logger.info(TAG44, "handleBluetoothData:data = " + action + " payloadObject=" + data);
        final String name = action;
        if (BluetoothBridgeActions.initCentralManagerAction.equals(name)) {
            // A pv of "v2" sets protocolVersion to 1, and any other pv leaves it as it is. This
            // parsing runs before the module null check.
            if (data.has("pv")) {
                JsonElement pvJsonElement = data.get("pv");
                String pv = pvJsonElement.getAsString();
                if ("v2".equals(pv)) {
                    protocolVersion = 1;
                }
            }
            if (bluetoothModule == null) {
                return;
            }
            // With no module, for example after onDestroy, the call ends above without a reply.
            // Otherwise power-on handling waits for the permission grant.
            runWithPermissions(() -> {
                handlePowerOn();
            });

        } else if (BluetoothBridgeActions.getDeviceRssiAction.equals(name)) {
            if (bluetoothModule == null) {
                return;
            }
            // The getDeviceRssi action goes to stopBluetooth, which disconnects BLE.
            runWithPermissions(() -> {
                stopBluetooth();
            });

        } else if (BluetoothBridgeActions.scanPeripheralsAction.equals(name)) {
            if (bluetoothModule == null) {
                return;
            }
            runWithPermissions(() -> {
                sendToRobot();
            });
        } else if (BluetoothBridgeActions.connectPeripheralWithNameAction.equals(name)) {
            Logger.info("Beluga", "=== conPeripheralWithName ");
            // Without a "mac" field nothing happens and no reply is sent.
            if (data.has("mac")) {
                JsonElement JsonElement = data.get("mac");
                String mac = JsonElement.getAsString();
                Logger.info("Beluga", "=== conPeripheralWithName " + mac);
                if (bluetoothModule == null) {
                    return;
                } else {
                    runWithPermissions(() -> {
                        connectPeripheral(mac);
                    });
                }
            }
        } else if (BluetoothBridgeActions.cancelUsingPeripheralAction.equals(name) || BluetoothBridgeActions.cancelConnectPeripheralAction.equals(name)) {
            Logger.info("Beluga", "=== release");
            if (bluetoothModule == null) {
                return;
            }
            runWithPermissions(() -> {
                releaseBluetooth();
            });

        } else if (BluetoothBridgeActions.disconnectBluetoothAction.equals(name)) {
            // Disconnects directly, without a permission request.
            if (bluetoothModule != null) {
                bluetoothModule.disconnectCurrent();
            }

        } else if (BluetoothBridgeActions.connectPeripheralWithNameRepeatAction.equals(name)) {
            // Recreates the activity without checking the module.
            activity.recreate();
        } else {
            // A null payload is sent as an empty request string. The reply reaches H5 through
            // sendBluetoothCommand's callback.
            final String request = data != null ? data.toString() : "";
            if (bluetoothModule == null) {
                return;
            }

            runWithPermissions(() -> {
                sendBluetoothCommand(action, request, responseCallback);
            });
        }
    }


    ///////////////////////////////// MQTT请求处理 ///////////////////////////////////////////

    @Override
    @SuppressLint("MissingPermission")
    public void dispatchBridgeCall(String key, JsonObject payloadObject, ResponseCallback responseCallback) {
        // MQTT path. It matches fewer actions than onJsBridgeCall. Unmatched keys with pv "v2" go
        // to the peripheral, and all other unmatched keys go to the parent class.
        Logger.info(TAG44, "handleMqttData:data = " + key + " payloadObject=" + payloadObject);
        if (BluetoothBridgeActions.initCentralManagerAction.equals(key)) {
            if (payloadObject.has("pv")) {
                JsonElement pvJsonElement = payloadObject.get("pv");
                String pv = pvJsonElement.getAsString();
                if ("v2".equals(pv)) {
                    protocolVersion = 1;
                }
            }
            if (bluetoothModule == null) {
                return;
            }

            runWithPermissions(() -> {
                handlePowerOnMqtt();
            });
        } else if (BluetoothBridgeActions.scanPeripheralsAction.equals(key)) {
            if (bluetoothModule == null) {
                return;
            }

            runWithPermissions(() -> {
                sendToRobotMqtt();
            });
        } else if (BluetoothBridgeActions.connectPeripheralWithNameAction.equals(key)) {
            Logger.info("Beluga", "=== conPeripheralWithName ");
            if (payloadObject.has("mac")) {
                JsonElement JsonElement = payloadObject.get("mac");
                String mac = JsonElement.getAsString();
                Logger.info("Beluga", "=== conPeripheralWithName " + mac);
                if (bluetoothModule == null) {
                    return;
                } else {
                    runWithPermissions(() -> {
                        connectPeripheralFromMqtt(mac);
                    });
                }
            }
        } else if (BluetoothBridgeActions.cancelUsingPeripheralAction.equals(key) || BluetoothBridgeActions.cancelConnectPeripheralAction.equals(key)) {
            Logger.info("Beluga", "=== release");
            if (bluetoothModule == null) {
                return;
            }

            runWithPermissions(() -> {
                releaseBluetoothMqtt();
            });
        } else if (BluetoothBridgeActions.connectPeripheralWithNameRepeatAction.equals(key)) {
            activity.recreate();
        } else {
            // For example, key K with {"pv":"v2","a":1} is sent to the peripheral, and
            // responseCallback goes unused. With {"pv":"v1"} or no pv, the call goes to super.
            if (payloadObject != null && payloadObject.has("pv")) {
                JsonElement pvJsonElement = payloadObject.get("pv");
                String pv = pvJsonElement.getAsString();
                if ("v2".equals(pv)) {
                    final String request = payloadObject.toString();

                    if (bluetoothModule == null) {
                        return;
                    }
                    runWithPermissions(() -> {
                        sendDataToPeripheral(key, request);
                    });
                    // Returning here keeps a v2 payload from also being handled by super.
                    return;
                }
            }
            super.dispatchBridgeCall(key, payloadObject, responseCallback);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Results go to the helper that fits the SDK level, using the same split as
        // runWithPermissions.
        super.onActivityResult(requestCode, resultCode, data);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S){
            if(bluetoothPermissionHelper!=null){
                bluetoothPermissionHelper.onActivityResult(requestCode, resultCode, data);
            }
        }else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            if(locationPermissionHelper!=null){
                locationPermissionHelper.onActivityResult(requestCode, resultCode, data);
            }
        }
        Logger.info(TAG44, "BlueToothPresenter:onActivityResult requestCode=" + requestCode + " resultCode=" + resultCode);
        if (REQUEST_ENABLE_BLUETOOTH == requestCode) {
            HashMap<String, String> map = new HashMap<>();
            switch (resultCode) {
                case Activity.RESULT_OK:
                    //由于异步操作，只能在此通知蓝牙已经可用
                    map.put("NotifyData", "");
                    postNativeMessageDelayed("BLUETOOTH_PowerOn_noty", new Gson().toJson(map), 1000);
                    Logger.info("BLUETOOTH_PowerOn_noty", "BLUETOOTH_PowerOn_noty-5");
                    break;
                // A declined enable prompt sends BlueToothReject to H5 with null data.
                case Activity.RESULT_CANCELED:
                    sendEventToH5("", "BlueToothReject", null);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onBluetoothEvent(String key, TypedPayload result) {
        // setApConfig goes out as an MQTT-typed event through onResult2, and every other key as a
        // Bluetooth-typed event. The payload is cast to String in both cases.
        super.onBluetoothEvent(key, result);
        if("setApConfig".equals(key)){
            onResult2(key, (String) result.getPayload());
        }else{
            onEvent(key, TYPE_BLUETOOTH, (String) result.getPayload());
        }

    }

    @Override
    @SuppressLint("MissingPermission")
    public void onDataChanged(String key, String data) {
        // After the parent class handles the change, it is always passed to H5 with the Bluetooth
        // type.
        super.onDataChanged(key, data);
        onEvent(key, TYPE_BLUETOOTH, data);
    }

}
