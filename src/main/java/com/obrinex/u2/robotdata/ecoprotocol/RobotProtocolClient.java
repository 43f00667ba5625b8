package com.obrinex.u2.robotdata.ecoprotocol;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obrinex.module_platform.protocol.DataCache;
import com.obrinex.module_platform.protocol.DataSender;
import com.obrinex.module_sdk.bean.MQTTObject;
import com.obrinex.module_sdk.bean.ModuleObject;
import com.obrinex.robotdata.ResultCallback;
import com.obrinex.u2.robotdata.ecoprotocol.data.WFOTA;
import com.elnolor.lib_iot_client.HostType;
import com.elnolor.lib_iot_client.IOTClient;
import com.elnolor.lib_iot_client.IOTDevice;
import com.elnolor.lib_iot_client.robot.EcoRobotResponseListener;
import com.elnolor.lib_iot_client.robot.NewVersionInfo;
import com.elnolor.lib_iot_client.util.ErrCode;
import com.elnolor.lib_iot_client.util.NetRequestUtil;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * A U2 robot's protocol client. Its commands go out through the module platform's DataSender (set
 * with setDataSender) as MQTT module requests; a reply's data is parsed into the type that the
 * callback names and, where the command has one, kept in the sender's cache under its CALCED_ key
 * (with code 0; putCache and the robot's reports are upstream data).
 * The firmware check asks the OTA server of the IoT client's portal host.
 */
public abstract class RobotProtocolClient {

    /** The robot's IoT device; release destroys it. */
    public IOTDevice iotDevice;

    protected DataSender dataSender;

    public void setDataSender(DataSender dataSender) {
        this.dataSender = dataSender;
    }

    /** The sender's cache of the robot's last answers and reports. */
    public DataCache getCache() {
        return dataSender.getCache();
    }

    public void putCache(String key, Object value) {
        getCache().put(key, value);
    }

    /**
     * Sends command name with arg; the reply's data is parsed into the callback's type argument
     * and cached under cacheKey when that is set. A raw callback gets null.
     */
    protected void request(String name, Object arg, final String cacheKey, final ResultCallback callback) {
        request(dataSender, name, arg, cacheKey, callback);
    }

    /** As request, through that sender (the Ali-protocol robots' commands go the same way). */
    public static void request(DataSender dataSender, String name, Object arg, final String cacheKey, final ResultCallback callback) {
        ModuleObject moduleObject = new ModuleObject(new MQTTObject(name, arg));
        dataSender.request(new Gson().toJson(moduleObject), new app.device.framework.callback.ResultCallback() {
            @Override
            public void onError(int errCode, String error) {
                if (callback != null) {
                    callback.onFail(errCode, error);
                }
            }

            @Override
            public void onSuccess(String result) {
                if (callback == null) {
                    return;
                }
                Type type = null;
                Type[] interfaces = callback.getClass().getGenericInterfaces();
                if (interfaces.length > 0 && interfaces[0] instanceof ParameterizedType) {
                    type = ((ParameterizedType) interfaces[0]).getActualTypeArguments()[0];
                }
                Object value = type == null ? null : new Gson().fromJson(result, type);
                // Kept with code 0, not as upstream data (CODE_PUT): listeners tell a reply from a report.
                if (!TextUtils.isEmpty(cacheKey) && value != null) {
                    dataSender.getCache().put(0, cacheKey, value);
                }
                callback.onSuccess(value);
            }
        });
    }

    /** The robot's Wi-Fi module firmware state (GetFWInfo). */
    public void getWfOta(ResultCallback<WFOTA> callback) {
        request("GetFWInfo", null, "CALCED_wf_ota", callback);
    }

    /**
     * Asks the OTA server for the newest firmware of the product class, for the robot did/sn at
     * version; the listener gets its version, its change log (Base64 in fw0.changeLog) and whether
     * the update is forced.
     */
    public void checkNewVersion(Context context, String lang, String version, String productClass, String did,
                                String sn, final EcoRobotResponseListener<NewVersionInfo> listener) {
        String path = String.format("https://%s/api/ota/products/wukong/class/%s/firmware/latest.json?did=%s&sn=%s&ver=%s&module=%s&ts=%s",
                IOTClient.getInstance(context).GetHost(HostType.PORTAL), productClass, did, sn, version, "fw0", System.currentTimeMillis());
        if (lang != null) {
            path += "&lang=" + lang;
        }
        NetRequestUtil.getInstance(context).addStringRequest(path, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject answer = new JSONObject(response);
                    NewVersionInfo info = new NewVersionInfo();
                    info.version = answer.getString("version");
                    JSONObject fw0 = answer.optJSONObject("fw0");
                    if (fw0 != null && fw0.has("changeLog")) {
                        try {
                            info.changeLog = new String(Base64.decode(fw0.getString("changeLog"), Base64.DEFAULT));
                        } catch (IllegalArgumentException e) {
                            e.printStackTrace();
                        }
                    }
                    info.force = answer.optBoolean("force", false);
                    listener.onResult(info);
                } catch (JSONException e) {
                    listener.onErr(ErrCode.jsonDataErr, e.getMessage());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.onErr(ErrCode.comErr, error.getMessage());
            }
        });
    }

    /** Lets the robot go: its IoT device is destroyed and the sender's cache cleared. */
    public void release() {
        if (iotDevice != null) {
            iotDevice.Destroy();
            iotDevice = null;
        }
        if (dataSender != null) {
            dataSender.getCache().clear();
        }
    }
}
