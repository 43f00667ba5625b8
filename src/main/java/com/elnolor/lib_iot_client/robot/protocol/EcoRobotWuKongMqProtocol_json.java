/*
 * Sends robot queries and a time-zone setting as JSON commands over an IIOTDevice, and turns each
 * reply into a typed result for an EcoRobotResponseListener. Each public method builds a
 * JSONObject whose "td" names the command. It passes that object to SendRequestWithCb under the
 * same command name, with the shared timeout and maxRetry, and handles the reply in an anonymous
 * IOTMessageListener. Transport errors are forwarded unchanged. A received payload first goes
 * through isOK, which reports the device's own error codes, and only on "ok" are fields copied out
 * and onResult called.
 */
package com.elnolor.lib_iot_client.robot.protocol;

import android.content.Context;
import android.text.TextUtils;

import com.elnolor.lib_iot_client.IIOTDevice;
import com.elnolor.lib_iot_client.IOTMessage;
import com.elnolor.lib_iot_client.IOTMessageListener;
import com.elnolor.lib_iot_client.robot.EcoRobotNetInfo;
import com.elnolor.lib_iot_client.robot.EcoRobotResponseListener;
import com.elnolor.lib_iot_client.robot.EcoRobotSysInfo;
import com.elnolor.lib_iot_client.robot.EcoRobotWKVer;
import com.elnolor.lib_iot_client.util.DomUtils;
import com.elnolor.lib_iot_client.util.ErrCode;

import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;

public class EcoRobotWuKongMqProtocol_json {

    protected Document doc;
    protected IIOTDevice iotMqDevice;
    protected Context context;
    /**
     * 10 * 1000 = 10000, passed together with maxRetry to every SendRequestWithCb call in this
     * class, so changing either value affects all five commands.
     */
    protected long timeout = 10 * 1000;
    protected int maxRetry = 2;

    public EcoRobotWuKongMqProtocol_json(final IIOTDevice iotMqDevice, final Context context) {
        this.iotMqDevice = iotMqDevice;
        // Keeps the application context rather than the caller's, so this object can outlive the
        // caller without holding on to it.
        this.context = context.getApplicationContext();
        this.doc = DomUtils.getInstance().getDocument();
    }

    //region private funcs
    private boolean isOK(JSONObject response, EcoRobotResponseListener ecoRobotResponseListener) {
        // Returns true only when the payload's "ret" equals "ok". Every other outcome reports
        // exactly one error to the listener and returns false, so callers act only on true. For
        // example, errno "3" is reported as code 3 with the "error" text, and an empty errno is
        // reported as comErr. A payload lacking "ret", or lacking "errno" or "error" when not ok,
        // throws JSONException and is reported as jsonDataErr.
        boolean isok = false;
        if (response != null) {
            try {
                String ret = response.getString("ret");
                if ("ok".equals(ret)) {
                    isok = true;
                } else {
                    String errno = response.getString("errno");
                    String err_msg = response.getString("error");
                    ecoRobotResponseListener.onErr(TextUtils.isEmpty(errno) ? ErrCode.comErr : Integer.valueOf(errno), err_msg);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                ecoRobotResponseListener.onErr(ErrCode.jsonDataErr, "jsonDataErr：" + e.getMessage());
            }
        } else {
            // A null payload counts as a communication error rather than a parse error.
            ecoRobotResponseListener.onErr(ErrCode.comErr, "response is null");
        }
        return isok;
    }
    //endregion

    /**
     * 设备详情
     *
     * @param ecoRobotListener
     */
    public void GetDeviceInfo(final EcoRobotResponseListener<Object> ecoRobotListener) {
        // The request carries only the command name and has no arguments.
        JSONObject jo = new JSONObject();
        try {
            jo.put("td", "GetDeviceInfo");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        iotMqDevice.SendRequestWithCb("GetDeviceInfo", jo, timeout, maxRetry, new IOTMessageListener<JSONObject>() {
            @Override
            public void onErr(int code, String err_msg) {
                if (ecoRobotListener != null) {
                    ecoRobotListener.onErr(code, err_msg);
                }
            }

            @Override
            public void onReceiveMessage(IOTMessage<JSONObject> iotMessage) {

                // With no listener the reply is discarded before isOK runs, so device errors go
                // unreported too.
                if (ecoRobotListener == null) {
                    return;
                }

                if (isOK(iotMessage.payload, ecoRobotListener)) {
                    // Delivers the whole payload serialized back to a JSON string, "ret" included,
                    // instead of a parsed object.
                    ecoRobotListener.onResult(iotMessage.payload.toString());
                }
            }
        });
    }

    ///region 网络信息
    public void GetNetInfo(final EcoRobotResponseListener<EcoRobotNetInfo> ecoRobotListener) {
        JSONObject jo = new JSONObject();
        try {
            jo.put("td", "GetNetInfo");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        iotMqDevice.SendRequestWithCb("GetNetInfo", jo, timeout, maxRetry, new IOTMessageListener<JSONObject>() {
            @Override
            public void onErr(int code, String err_msg) {
                if (ecoRobotListener != null) {
                    ecoRobotListener.onErr(code, err_msg);
                }
            }

            @Override
            public void onReceiveMessage(IOTMessage<JSONObject> iotMessage) {

                if (ecoRobotListener == null) {
                    return;
                }

                if (isOK(iotMessage.payload, ecoRobotListener)) {
                    EcoRobotNetInfo netInfo = new EcoRobotNetInfo();
                    // Reads keys s, p, wi, wm and st in that order. The first missing key stops
                    // the copying: earlier fields stay filled, later ones keep their defaults, and
                    // the partly filled object is still delivered.
                    try {
                        netInfo.ssid = iotMessage.payload.getString("s");
                        netInfo.passphrase = iotMessage.payload.getString("p");
                        netInfo.address = iotMessage.payload.getString("wi");
                        netInfo.mac = iotMessage.payload.getString("wm");
                        netInfo.strength = iotMessage.payload.getString("st");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    ecoRobotListener.onResult(netInfo);
                }
            }
        });
    }
    ///endregion

    ///region 机器人系统信息
    public void GetSysInfo(final EcoRobotResponseListener ecoRobotListener) {
        JSONObject jo = new JSONObject();
        try {
            jo.put("td", "GetSysInfo");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        iotMqDevice.SendRequestWithCb("GetSysInfo", jo, timeout, maxRetry, new IOTMessageListener<JSONObject>() {
            @Override
            public void onErr(int code, String err_msg) {
                if (ecoRobotListener != null) {
                    ecoRobotListener.onErr(code, err_msg);
                }
            }

            @Override
            public void onReceiveMessage(IOTMessage<JSONObject> iotMessage) {

                if (ecoRobotListener == null) {
                    return;
                }

                if (isOK(iotMessage.payload, ecoRobotListener)) {

                    // Copies keys am, lm and t. As in GetNetInfo, a missing key leaves the
                    // remaining fields unset, but onResult is still called.
                    EcoRobotSysInfo sysInfo = new EcoRobotSysInfo();
                    try {
                        sysInfo.memory = iotMessage.payload.getString("am");
                        sysInfo.leftMemory = iotMessage.payload.getString("lm");
                        sysInfo.time = iotMessage.payload.getString("t");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    ecoRobotListener.onResult(sysInfo);
                }
            }
        });
    }
    ///endregion

    ///region 机器人系统版本
    public void GetWKVer(final EcoRobotResponseListener<EcoRobotWKVer> ecoRobotListener) {
        JSONObject jo = new JSONObject();
        try {
            jo.put("td", "GetWKVer");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        iotMqDevice.SendRequestWithCb("GetWKVer", jo, timeout, maxRetry, new IOTMessageListener<JSONObject>() {
            @Override
            public void onErr(int code, String err_msg) {
                if (ecoRobotListener != null) {
                    ecoRobotListener.onErr(code, err_msg);
                }
            }

            @Override
            public void onReceiveMessage(IOTMessage<JSONObject> iotMessage) {

                if (ecoRobotListener == null) {
                    return;
                }

                if (isOK(iotMessage.payload, ecoRobotListener)) {
                    EcoRobotWKVer WKVer = new EcoRobotWKVer();
                    try {
                        // Only "ver" is read. If it is absent, the returned object keeps its
                        // default ver.
                        WKVer.ver = iotMessage.payload.getString("ver");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    ecoRobotListener.onResult(WKVer);
                }
            }
        });
    }
    ///endregion

    ///region 设置时区
    public void SetTZ(String tzid, int offsets, Boolean notOverwrite, final EcoRobotResponseListener<Object> ecoRobotResponseListener) {
        JSONObject jo = new JSONObject();
        try {
            jo.put("td", "SetTZ");
            // TZ is sent only for a non-empty tzid, and NotOverwrite only when non-null, so the
            // device sees them absent rather than empty. The offset is always sent: SetTZ(null,
            // 480, null, l) sends {"td":"SetTZ","offset":480}.
            if (!TextUtils.isEmpty(tzid)) {
                jo.put("TZ", tzid);
            }
            jo.put("offset", offsets);
            if (notOverwrite != null) {
                jo.put("NotOverwrite", notOverwrite);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        iotMqDevice.SendRequestWithCb("SetTZ", jo, timeout, maxRetry, new IOTMessageListener<JSONObject>() {
            @Override
            public void onErr(int code, String err_msg) {
                if (ecoRobotResponseListener != null) {
                    ecoRobotResponseListener.onErr(code, err_msg);
                }
            }

            @Override
            public void onReceiveMessage(IOTMessage<JSONObject> iotMessage) {
                if (ecoRobotResponseListener == null) {
                    return;
                }
                if (isOK(iotMessage.payload, ecoRobotResponseListener)) {
                    // The device returns no data for this command, so an empty string signals
                    // success.
                    ecoRobotResponseListener.onResult("");
                }
            }
        });
    }
    ///endregion

}
