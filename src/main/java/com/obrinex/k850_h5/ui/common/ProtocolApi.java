/*
 * Wraps robot requests sent through a DataSender that setProtocolClient must supply before any
 * call. Each getX method builds an MQTTObject with a command name and null payload, serializes it
 * with Gson inside a ModuleObject, and sends it. getBattery, getChargeState, getWfOta and getOta
 * pass successful replies to parseAndDeliver, which deserializes them into the callback's generic
 * type, caches the result under a fixed key, and delivers it. Errors go to the callback when it is
 * non-null. getLatestFirmware instead asks the portal over HTTP for the newest firmware and
 * decodes its base64 change log.
 */
package com.obrinex.k850_h5.ui.common;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.obrinex.common_utils.utils.lang.Language;
import com.obrinex.k850_h5.ui.bean.OTA;
import com.obrinex.k850_h5.ui.bean.WFOTA;
import com.obrinex.module_platform.protocol.DataSender;
import com.obrinex.module_sdk.bean.MQTTObject;
import com.obrinex.module_sdk.bean.ModuleObject;
import com.obrinex.module_sdk.bean.robotbean.Battery;
import com.obrinex.module_sdk.bean.robotbean.ChargeState;
import com.obrinex.module_sdk.bean.robotbean.CleanInfo;
import com.obrinex.module_sdk.bean.robotbean.NetInfo;
import com.elnolor.lib_iot_client.HostType;
import com.elnolor.lib_iot_client.IOTClient;
import com.elnolor.lib_iot_client.IOTDevice;
import com.elnolor.lib_iot_client.interfaces_private.IOTCommonListener;
import com.elnolor.lib_iot_client.robot.EcoRobotResponseListener;
import com.elnolor.lib_iot_client.robot.NewVersionInfo;
import com.elnolor.lib_iot_client.util.ErrCode;
import com.elnolor.lib_iot_client.util.NetRequestUtil;
import com.google.gson.Gson;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.obrinex.k850_h5.ui.base.ResultCallback;
import logging.EcoFileLog;
import logging.ErrorLogger;

/**
 * 机器人协议接口封装
 */
public class ProtocolApi {
    private String TAG = "EcoProtAPICollection";
    /**
     * Set through setProtocolClient; every get method dereferences it without a check.
     */
    protected DataSender protocolClient;
    public IOTDevice device;
    private static final long TIMEOUT_MS = 15000L;

    /**
     * A null array yields an empty list; an element that getInt rejects is logged and skipped, so
     * [1, true, 3] becomes [1, 3].
     */
    private ArrayList<Integer> toIntList(JSONArray jsonArray) {
        ArrayList<Integer> arrayList = new ArrayList<>();
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                try {
                    arrayList.add(jsonArray.getInt(i));
                } catch (JSONException e) {
                    ErrorLogger.logException(e);
                }
            }
        }
        return arrayList;
    }

    //---------------------- 电量模块 ----------------
    public void getBattery(final ResultCallback<Battery> callback) {
        // Every request here sends only the command name with a null payload.
        ModuleObject moduleObject = new ModuleObject<MQTTObject>(new MQTTObject("getBattery", null));
        protocolClient.request(new Gson().toJson(moduleObject), new app.device.framework.callback.ResultCallback() {
            @Override
            public void onSuccess(String data) {
                // The parsed Battery is cached under "CALCED_battery" before the callback receives
                // it.
                parseAndDeliver(data, "CALCED_battery", callback);
            }

            @Override
            public void onError(int errCode, String errMsg) {
                if (callback != null) {
                    callback.onFail(errCode, errMsg);
                }
            }
        });
    }
    //---------------------- 电量模块 ----------------

    //---------------------- 充电状态模块 ----------------
    public void getChargeState(ResultCallback<ChargeState> callback) {
        ModuleObject moduleObject = new ModuleObject<MQTTObject>(new MQTTObject("getChargeState", null));
        protocolClient.request(new Gson().toJson(moduleObject), new app.device.framework.callback.ResultCallback() {
            @Override
            public void onSuccess(String data) {
                // The parsed ChargeState is cached under "CALCED_chargestate".
                parseAndDeliver(data, "CALCED_chargestate", callback);
            }

            @Override
            public void onError(int errCode, String errMsg) {
                if (callback != null) {
                    callback.onFail(errCode, errMsg);
                }
            }
        });
    }
    //----------------------充电状态模块 ----------------

    //---------------------- 清扫信息模块 ----------------
    public void getCleanInfo(ResultCallback<CleanInfo> callBack) {
        // Builds and sends the "getCleanInfo" command; only errors are forwarded to the callback.
        ModuleObject moduleObject = new ModuleObject<MQTTObject>(new MQTTObject("getCleanInfo", null));
        protocolClient.request(new Gson().toJson(moduleObject), new app.device.framework.callback.ResultCallback() {
            @Override
            public void onSuccess(String data) {

            }

            @Override
            public void onError(int errCode, String errMsg) {
                if (callBack != null) {
                    callBack.onFail(errCode, errMsg);
                }
            }
        });
    }
    //---------------------- 清扫信息模块 ----------------

    //---------------------- 网络信息模块 ----------------
    public void getNetInfo(ResultCallback<NetInfo> callBack) {
        // Builds and sends the "getNetInfo" command; only errors are forwarded to the callback.
        ModuleObject moduleObject = new ModuleObject<MQTTObject>(new MQTTObject("getNetInfo", null));
        protocolClient.request(new Gson().toJson(moduleObject), new app.device.framework.callback.ResultCallback() {
            @Override
            public void onSuccess(String data) {

            }

            @Override
            public void onError(int errCode, String errMsg) {
                if (callBack != null) {
                    callBack.onFail(errCode, errMsg);
                }
            }
        });
    }
    //----------------------网络信息模块 ----------------

    //---------------------- 新固件模块 ----------------
    private Gson gson = new Gson();

    /**
     * The result type comes from the first interface of callback's class. That works for a class
     * directly implementing ResultCallback<X>. A lambda or raw implementation yields no
     * ParameterizedType, so onSuccess(null) is delivered and nothing is cached. A class with no
     * direct interfaces throws on [0].
     */
    public void parseAndDeliver(String responseStr, String key, ResultCallback callback) {
        // 获取 ResultCallback 接口的类型信息
        Type genericInterfaceType = callback.getClass().getGenericInterfaces()[0];

        // 检查是否是带泛型的类型
        Type type = null;
        if (genericInterfaceType instanceof ParameterizedType) {
            ParameterizedType parameterizedType = (ParameterizedType) genericInterfaceType;
            // 获取第一个泛型参数的实际类型
            if (parameterizedType.getActualTypeArguments().length > 0) {
                type = parameterizedType.getActualTypeArguments()[0];
            }
        }
        // Gson returns null for a null or empty response, so null is delivered and nothing is
        // cached.
        if (type != null) {
            Object data = gson.fromJson(responseStr, type);
            // An empty key skips caching but still delivers the parsed object.
            if (!TextUtils.isEmpty(key) && data != null) {
                // This cache call passes a leading 0, a different put overload from the
                // two-argument one in K850Presenter.
                protocolClient.getCache().put(0, key, data);
            }
            callback.onSuccess(data);
        } else {
            callback.onSuccess(null);
        }
    }

    public void getWfOta(ResultCallback<WFOTA> callback) {
        // This command is named "GetFWInfo", and its result is cached under "CALCED_wf_ota".
        ModuleObject moduleObject = new ModuleObject<MQTTObject>(new MQTTObject("GetFWInfo", null));
        protocolClient.request(new Gson().toJson(moduleObject), new app.device.framework.callback.ResultCallback() {
            @Override
            public void onSuccess(String data) {
                parseAndDeliver(data, "CALCED_wf_ota", callback);
            }

            @Override
            public void onError(int errCode, String errMsg) {
                if (callback != null) {
                    callback.onFail(errCode, errMsg);
                }
            }
        });
    }

    public void getOta(ResultCallback<OTA> callback) {
        ModuleObject moduleObject = new ModuleObject<MQTTObject>(new MQTTObject("getOta", null));
        protocolClient.request(new Gson().toJson(moduleObject), new app.device.framework.callback.ResultCallback() {
            @Override
            public void onSuccess(String data) {
                // Caches under "CALCED_ota", the same key K850Presenter writes when it handles a
                // getOta reply.
                parseAndDeliver(data, "CALCED_ota", callback);
            }

            @Override
            public void onError(int errCode, String errMsg) {
                if (callback != null) {
                    callback.onFail(errCode, errMsg);
                }
            }
        });
    }

    //---------------------- 新固件模块 ----------------
    public void getLatestFirmware(Context context, Language language, String mCurrVersion, String deviceClass, String did, String sn,
                                  final EcoRobotResponseListener<NewVersionInfo> newVersionInfoCallback) {
        // The URL takes the portal host, device class, did, sn, current version and module "fw0",
        // plus a timestamp of the current milliseconds, so every request URL differs.
        String URL = String.format("https://%s/api/ota/products/wukong/class/%s/firmware/latest.json?did=%s&sn=%s&ver=%s&module=%s&ts=%s", IOTClient.getInstance(context).GetHost(HostType.PORTAL), deviceClass, did, sn, mCurrVersion, "fw0", System.currentTimeMillis() + "");
        if (language != null) {
            // The lang parameter is appended only when a language is given.
            URL += "&lang=" + language.getValue();
        }
        EcoFileLog.write("OTA", URL);
        NetRequestUtil.getInstance(context).addStringRequest(0, URL, null, -1, 0, null,
                false, false, new IOTCommonListener<String>() {
                    @Override
                    public void onSuccess(final String response) {
                        EcoFileLog.write("NewVersion", response);
                        NewVersionInfo newVersionInfo;
                        try {
                            newVersionInfo = new NewVersionInfo();
                            JSONObject jsonObject = new JSONObject(response);
                            // "version" is required; if it is missing, getString throws and the
                            // catch reports jsonDataErr.
                            newVersionInfo.version = jsonObject.getString("version");
                            // The change log is optional and nested as fw0.changeLog,
                            // Base64-encoded.
                            if (jsonObject.has("fw0")) {
                                JSONObject fw0Obj = jsonObject.getJSONObject("fw0");
                                if (fw0Obj.has("changeLog")) {
                                    String encodedChangeLog = fw0Obj.getString("changeLog");
                                    byte[] changeLog = null;
                                    if (encodedChangeLog != null) {
                                        try {
                                            // Base64.decode throws IllegalArgumentException on bad
                                            // input; it is logged here and changeLog stays unset
                                            // while the version is still delivered.
                                            changeLog = Base64.decode(encodedChangeLog, Base64.DEFAULT);
                                        } catch (Exception e) {
                                            ErrorLogger.logException(e);
                                        }
                                    }
                                    if (changeLog != null) {
                                        // The decoded bytes become a String using the platform
                                        // default charset.
                                        newVersionInfo.changeLog = new String(changeLog);
                                    }
                                }
                            }
                            // A missing or non-boolean "force" is read as false.
                            newVersionInfo.force = jsonObject.optBoolean("force", false);

                            newVersionInfoCallback.onResult(newVersionInfo);
                        } catch (JSONException e) {
                            ErrorLogger.logException(e);
                            newVersionInfoCallback.onErr(ErrCode.jsonDataErr, e.getMessage());

                        }
                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {
                        // A transport failure is reported as comErr with the message, and the
                        // request's own errCode is not passed on.
                        newVersionInfoCallback.onErr(ErrCode.comErr, errMsg);
                    }
                });
    }

    public void setProtocolClient(DataSender protocolClient) {
        this.protocolClient = protocolClient;
    }
}
