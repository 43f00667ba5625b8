/*
 * Sends robot queries through a DataSender and turns the replies into typed models for
 * ResultCallback users. Each query wraps a command name, with null as the second argument, in
 * ModuleObject and MQTTObject, serializes it with Gson and calls client.request; failures go
 * straight to the caller's onFail. The battery, charge-state and both OTA queries hand successful
 * replies to dispatchResult, which takes the model class from the callback's generic type, parses
 * the JSON, stores the model in the client's cache under a CALCED_ key and reports it.
 * checkNewVersion works apart from the client, fetching the latest firmware description over HTTP
 * with Volley and reporting through an EcoRobotResponseListener.
 */
package com.obrinex.k850_h5.ui.common;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obrinex.common_utils.utils.lang.Language;
import com.obrinex.k850_h5.ui.base.ResultCallback;
import com.obrinex.k850_h5.ui.bean.OTA;
import com.obrinex.k850_h5.ui.bean.WFOTA;
import com.obrinex.module_sdk.bean.MQTTObject;
import com.obrinex.module_sdk.bean.ModuleObject;
import com.obrinex.module_sdk.bean.robotbean.Battery;
import com.obrinex.module_sdk.bean.robotbean.ChargeState;
import com.obrinex.module_sdk.bean.robotbean.CleanInfo;
import com.obrinex.module_sdk.bean.robotbean.NetInfo;
import com.elnolor.lib_iot_client.HostType;
import com.elnolor.lib_iot_client.IOTClient;
import com.elnolor.lib_iot_client.IOTDevice;
import com.elnolor.lib_iot_client.robot.EcoRobotResponseListener;
import com.elnolor.lib_iot_client.robot.NewVersionInfo;
import com.elnolor.lib_iot_client.util.ErrCode;
import com.elnolor.lib_iot_client.util.NetRequestUtil;
import com.elnolor.lib_iot_client.util.SLog;
import com.google.gson.Gson;

import com.obrinex.module_platform.protocol.DataSender;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RobotQueryApi  {
    public IOTDevice device;
    private static final long TIMEOUT_MS = 15 * 1000L;

    /**
     * Set only through setClient and dereferenced directly by every query and by the cache write
     * in dispatchResult, so setClient must run before the first query.
     */
    protected DataSender client;
    private String logTag = "EcoProtAPICollection";
    private Gson gson = new Gson();

    public void getBattery(ResultCallback<Battery> callback) {
        // The command name is the only content given; Gson turns the wrapper into the JSON string
        // that client.request sends.
        ModuleObject<MQTTObject> object = new ModuleObject(new MQTTObject("getBattery", null));
        client.request(new Gson().toJson(object), new app.device.framework.callback.ResultCallback() {
            @Override
            public void onError(int errCode, String error) {
                // Errors bypass dispatchResult and reach the caller unchanged; with a null
                // callback the error is simply dropped.
                if (null != callback) {
                    callback.onFail(errCode, error);
                }
            }

            @Override
            public void onSuccess(String jsResult) {
                // The parsed Battery is also cached under CALCED_BATTERY, so the client's cache
                // holds the latest battery reply.
                dispatchResult(jsResult, RobotMessageKeys.CALCED_BATTERY, callback);
            }
        });
    }

    public void getChargeState(ResultCallback<ChargeState> callback) {
        ModuleObject<MQTTObject> object = new ModuleObject(new MQTTObject("getChargeState", null));
        client.request(new Gson().toJson(object), new app.device.framework.callback.ResultCallback() {
            @Override
            public void onError(int errCode, String error) {
                if (null != callback) {
                    callback.onFail(errCode, error);
                }
            }

            @Override
            public void onSuccess(String jsResult) {
                dispatchResult(jsResult, RobotMessageKeys.CALCED_CHARGESTATE, callback);
            }
        });
    }

    public void getCleanInfo(ResultCallback<CleanInfo> callback) {
        ModuleObject<MQTTObject> object = new ModuleObject(new MQTTObject("getCleanInfo", null));
        client.request(new Gson().toJson(object), new app.device.framework.callback.ResultCallback() {
            @Override
            public void onError(int errCode, String error) {
                if (null != callback) {
                    callback.onFail(errCode, error);
                }
            }

            @Override
            public void onSuccess(String jsResult) {

            }
        });
    }
    public void getNetInfo(ResultCallback<NetInfo> callback) {
        ModuleObject<MQTTObject> object = new ModuleObject(new MQTTObject("getNetInfo", null));
        client.request(new Gson().toJson(object), new app.device.framework.callback.ResultCallback() {
            @Override
            public void onError(int errCode, String error) {
                if (null != callback) {
                    callback.onFail(errCode, error);
                }
            }

            @Override
            public void onSuccess(String jsResult) {

            }
        });
    }

    public void checkNewVersion(Context cxt, Language lang, String curVersion, final String productClass,String deviceId,String deviceSn, final EcoRobotResponseListener<NewVersionInfo> listener) {
        String urlStr ;
        String portal = IOTClient.getInstance(cxt).GetHost(HostType.PORTAL);
        // The URL fills seven placeholders in order: the PORTAL host from IOTClient, productClass,
        // deviceId, deviceSn, curVersion, the fixed module "fw0" and the current time in
        // milliseconds, which makes each request URL differ.
        urlStr = String.format("https://%s/api/ota/products/wukong/class/%s/firmware/latest.json?did=%s&sn=%s&ver=%s&module=%s&ts=%s",
        portal, productClass, deviceId, deviceSn, curVersion, "fw0", "" + System.currentTimeMillis());
        // The lang parameter is added only for a non-null language, with lang.getValue() as its
        // value.
        if (lang != null) {
            urlStr += ("&lang=" + lang.getValue());
        }
        SLog.i("OTA", urlStr);
        // Volley calls back either onResponse or onErrorResponse, and each path ends in exactly
        // one listener call, onResult or onErr.
        NetRequestUtil.getInstance(cxt).addStringRequest(urlStr, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                SLog.i("NewVersion", response);
                try {
                    NewVersionInfo newVersion = new NewVersionInfo();
                    JSONObject obj = new JSONObject(response);
                    // version is required: a reply without it throws JSONException and ends in
                    // onErr with ErrCode.jsonDataErr, while fw0 and its changeLog are optional.
                    newVersion.version = obj.getString("version");
                    if (obj.has("fw0")) {
                        JSONObject fw0 = obj.getJSONObject("fw0");
                        if (fw0.has("changeLog")) {
                            byte[] changeLog = null;
                            String changeLogBase64 = fw0.getString("changeLog");
                            if (changeLogBase64 != null) {
                                try {
                                    // A bad changeLog is caught here and leaves changeLog unset,
                                    // so the rest of the result still reaches the listener.
                                    changeLog = Base64.decode(changeLogBase64, Base64.DEFAULT);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            if (changeLog != null) {
                                // The decoded bytes become text with the platform default charset;
                                // when fw0 or changeLog is absent, changeLog keeps whatever the
                                // NewVersionInfo constructor set.
                                newVersion.changeLog = new String(changeLog);
                            }
                        }
                    }
                    // force defaults to false when missing, so {"version":"2.0"} alone yields
                    // version "2.0", no decoded changeLog and force false.
                    newVersion.force = obj.optBoolean("force", false);
                    listener.onResult(newVersion);
                } catch (JSONException e) {
                    e.printStackTrace();
                    listener.onErr(ErrCode.jsonDataErr, e.getMessage());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                // Network and HTTP failures are reported as ErrCode.comErr with the error's
                // message, which may be null.
                listener.onErr(ErrCode.comErr, error.getMessage());
            }
        });
    }

    public void getOta(ResultCallback<OTA> callback) {
        ModuleObject<MQTTObject> object = new ModuleObject(new MQTTObject("getOta", null));
        client.request(new Gson().toJson(object), new app.device.framework.callback.ResultCallback() {
            @Override
            public void onError(int errCode, String error) {
                if (null != callback) {
                    callback.onFail(errCode, error);
                }
            }

            @Override
            public void onSuccess(String jsResult) {
                    dispatchResult(jsResult, RobotMessageKeys.CALCED_OTA, callback);
            }
        });
    }

    public void getWfOta(ResultCallback<WFOTA> callback) {
        // The command sent is "GetFWInfo", not the method's name; the reply is parsed into WFOTA
        // and cached under CALCED_WF_OTA.
        ModuleObject<MQTTObject> object = new ModuleObject(new MQTTObject("GetFWInfo", null));
        client.request(new Gson().toJson(object), new app.device.framework.callback.ResultCallback() {
            @Override
            public void onError(int errCode, String error) {
                if (null != callback) {
                    callback.onFail(errCode, error);
                }
            }

            @Override
            public void onSuccess(String jsResult) {
                dispatchResult(jsResult, RobotMessageKeys.CALCED_WF_OTA, callback);
            }
        });
    }

    // Parses the result into the callback's declared type argument and caches it under the key
    public void dispatchResult(String jsResult, String key, ResultCallback callback) {

        Type mType = null;
        // Reads the first generic interface of the callback's runtime class; when it is written
        // with a concrete argument, as in an anonymous class implementing ResultCallback<Battery>,
        // mType becomes Battery, otherwise it stays null.
        if (callback.getClass().getGenericInterfaces()[0] instanceof ParameterizedType &&
                ((ParameterizedType)callback.getClass().getGenericInterfaces()[0]).getActualTypeArguments().length > 0) {
            mType = ((ParameterizedType)callback.getClass().getGenericInterfaces()[0]).getActualTypeArguments()[0];
        }
        if (null != mType) {
            // Gson parses against the resolved type; a reply of "null" gives a null model.
            Object mModel = gson.fromJson(jsResult, mType);
            // Only a non-null model with a non-empty key is cached, so a null result still reaches
            // onSuccess without overwriting the cached entry.
            if (!TextUtils.isEmpty(key) && null != mModel) {
                client.getCache().put(0, key, mModel);
            }
            callback.onSuccess(mModel);
        } else {
            // With no type argument the reply is not parsed at all and onSuccess(null) is still
            // called, so callers must accept a null model.
            callback.onSuccess(null);
        }
    }

    private ArrayList<Integer> parseIntList(JSONArray a) {
        ArrayList<Integer> r = new ArrayList<>();
        // A null array gives an empty list; elements that getInt cannot read as an int are logged
        // and skipped, so [1, "x", 3] yields [1, 3].
        if (a != null) {
            for (int i = 0;i < a.length();i++) {
                try {
                    r.add(a.getInt(i));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return r;
    }

    public void setClient(DataSender client) {
        this.client = client;
    }
}
