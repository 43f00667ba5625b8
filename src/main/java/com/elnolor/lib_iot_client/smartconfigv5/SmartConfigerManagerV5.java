package com.elnolor.lib_iot_client.smartconfigv5;

import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;

import com.aliyun.alink.business.devicecenter.api.discovery.IOnDeviceTokenGetListener;
import com.aliyun.alink.business.devicecenter.api.discovery.LocalDeviceMgr;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;
import com.elnolor.lib_iot_client.AliSdkApiHelper;
import com.elnolor.lib_iot_client.CustomDeviceInfo;
import com.elnolor.lib_iot_client.IOTClient;
import com.elnolor.lib_iot_client.NetRequest;
import com.elnolor.lib_iot_client.SmartConfigListener;
import com.elnolor.lib_iot_client.SmartConfigerCtx;
import com.elnolor.lib_iot_client.WifiConfigStep;
import com.elnolor.lib_iot_client.WifiConfigType;
import com.elnolor.lib_iot_client.api.ParamKey;
import com.elnolor.lib_iot_client.interfaces_private.IOTCommonListener;
import com.elnolor.lib_iot_client.robot.EcoRobotResponseListener;
import com.elnolor.lib_iot_client.smartconfigv5.jni.SmartConfigUtil;
import com.elnolor.lib_iot_client.util.EcoCRC8;
import com.elnolor.lib_iot_client.util.ErrCode;
import com.elnolor.lib_iot_client.util.MD5Util;
import com.elnolor.lib_iot_client.util.RandomUtil;
import com.elnolor.lib_iot_client.util.SLog;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

import java.security.SecureRandom;

public class SmartConfigerManagerV5 extends SmartConfigUtil implements SmartConfigerCtx {
    private static String TAG = "SmartConfigerManagerV5";

    /**
     * Used for the native init, the device-token lookup, the user id lookup and the network
     * client; held for the whole provisioning session.
     */
    Context context;
    String ssid = "";
    String password;
    int ssidLen;
    int pswLen;
    String id;
    String deviceType;
    SmartConfigListener smartConfigListener;
    private CustomDeviceInfo customDeviceInfo;

    public SmartConfigerManagerV5(Context context) {
        this.context = context;
    }

    /**
     * Built with the no-argument constructor, so messages run on the looper of the thread that
     * created this manager; listener callbacks for codes 1, 2, 4 and 5 therefore arrive on that
     * thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Sent by bindDevice after a 200 response; it reports the JSON form of
                // customDeviceInfo and then the soft-AP success with the sn and pk read during
                // discovery.
                case 1: {
                    if (smartConfigListener != null) {
                        smartConfigListener.onWIFI_CONFIG_OK_DATA(new Gson().toJson(customDeviceInfo));
                        smartConfigListener.onWIFI_CONFIG_OK(WifiConfigType.FY_AP, sn, pk);
                    }
                    break;
                }
                // msg.obj holds the Base64-decoded device reply; the native sender is shut down
                // before the JSON is parsed and discovery starts. A malformed reply becomes a
                // jsonDataErr failure.
                case 2: {//ap发送成功,
                    SLog.i(TAG, "------------ScpaJavaExit");
                    ScpaJavaExit();
                    if (smartConfigListener != null) {
                        smartConfigListener.onWIFI_CONFIGING(WifiConfigStep.APM_DEVICE_CONFIG_OK);
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject((String) msg.obj);
                            discoveryRobot(jsonObject);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            smartConfigListener.onWIFI_CONFIG_FAIL(ErrCode.jsonDataErr, e.getMessage(), null, null, sn, null);
                        }
                    }
                    break;
                }
                // Sent when the native layer reports err 1 for the AP phase.
                case 4: {
                    SLog.i(TAG, "------------ScpaJavaExit");
                    ScpaJavaExit();
                    if (smartConfigListener != null) {
                        smartConfigListener.onWIFI_CONFIG_FAIL(ErrCode.SmartConfigNet_Connect_Ap_FAIL, "ap config failed", null, null, sn, null);
                    }
                    break;
                }
                // Sent from the timer's onFinish when at least one bind was attempted but none
                // returned 200 before the 90 s ran out.
                case 5: {//绑定设备失败
                    if (smartConfigListener != null) {
                        smartConfigListener.onWIFI_CONFIG_FAIL(ErrCode.SmartConfigNetTimeout, "bind device fail", WifiConfigType.FY_AP, null, sn, null);
                    }
                    break;
                }
            }
        }
    };

    /**
     * Key shared between the device payload and the AliGetSCSync server request; it is regenerated
     * on every startSmartConfig.
     */
    private String sck2 = "";

    @Override
    public void ScpaJavaOnExit() {

    }


    /**
     * Ignores its arguments and answers the listener at once with an empty string.
     */
    @Override
    public void PreSmartConfig(String productKey, String deviceName, String sn, EcoRobotResponseListener<String> listener) {
        if (listener != null) {
            listener.onResult("");
        }
    }

    /**
     * Only result 2 (the AP phase) is handled; err 1 fails, err 2 carries Base64 data, err 3 is a
     * cancel, and any other value is only logged.
     */
    @Override
    public void ScpaJavaOnResult(int result, int err, String data) {
        if (result == 2)//ap in
        {
            if (err == (int) 1) {
                SLog.i(TAG, "this should not happen,please set durationSeconds longer\n");
                handler.sendEmptyMessage(4);
            } else if (err == (int) 2) {
                String itData = new String(Base64.decode(data, Base64.DEFAULT));
                SLog.i(TAG, "ap config is success\n" + itData);
                Message msg = Message.obtain();
                msg.obj = itData;
                msg.what = 2;
                // The success message is posted 2 s after the callback instead of being handled at
                // once.
                handler.sendMessageDelayed(msg, 2000);//delay 2s
            } else if (err == (int) 3) {
                SLog.i(TAG, "ap config is canceled\n");
            } else {
                SLog.i(TAG, "ap internal error,please call MltTryExit() first,then call MltInit() to restart\n");
            }
        }
    }

    @Override
    public void registSmartConfigListener(SmartConfigListener listener) {
        smartConfigListener = listener;
    }

    /**
     * Needs registSmartConfigListener first, since startApConfig sends nothing when no listener is
     * set.
     */
    @Override
    public void startSmartConfig(String id, String ssid, String password, String deviceType) {
        if (ssid == null) {
            this.ssid = "";
        } else {
            this.ssid = ssid; // 用户输入的名字
        }
        this.id = id;
        this.password = password;
        this.deviceType = deviceType;
        // getBytes uses the platform charset, so these are byte counts rather than character
        // counts; for example "café" gives 5 under UTF-8, not 4.
        ssidLen = this.ssid.getBytes().length;

        if (!TextUtils.isEmpty(password)) {
            pswLen = password.getBytes().length; // 用户输入的密码
        } else {
            pswLen = 0;
        }
        // A fresh info object per run; discovery fills sn and mid, bindDevice fills tokenFrom and
        // did.
        customDeviceInfo = new CustomDeviceInfo();
        //设置一些参数
        ScpaJavaInit("192.168.0.1", 9876);
        // Uses the raw arguments, so a null ssid is concatenated as the text "null" here even
        // though this.ssid was set to "". The 16 random bytes add 32 hex characters.
        sck2 = MD5Util.md5(ssid + password + randomHex(16));
        // 开始发送数据到设备
        startApConfig();
    }

    private static String randomHex(int byteCount) {
        byte[] bytes = new byte[byteCount];
        new SecureRandom().nextBytes(bytes);
        StringBuilder sb = new StringBuilder(byteCount * 2);
        for (byte b : bytes) {
            // Masking with 0xff keeps negative bytes two digits; for example -1 becomes 255 and
            // prints "ff".
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    /**
     * 停止配网
     */
    @Override
    public void stopSmartConfig() {
        SLog.i(TAG, "------------ScpaJavaExit");
        ScpaJavaExit();
        // With the listener gone, a pending tick cancels its own timer and bindDevice returns
        // early, so later results are dropped.
        smartConfigListener = null;
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    private void startApConfig() {
        if (smartConfigListener != null) {
            smartConfigListener.onWIFI_CONFIGING(WifiConfigStep.APM_PLEASE_CONNECT_TO_DEVICE_AP);
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("sck2", sck2);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The sck2 JSON is wrapped by EcoCRC8.getConfigBuffer, then Base64-encoded for the
            // native call.
            String base64Str = Base64.encodeToString(EcoCRC8.getConfigBuffer(jsonObject.toString()), Base64.DEFAULT);
            SLog.i(TAG, "-----------------ScpaJavaSartAPSend");
            // The send duration is 86400 seconds, one day, so the transfer lasts until the native
            // layer reports a result or ScpaJavaExit is called.
            ScpaJavaSartAPSend(ssid, password,
                    ssidLen, pswLen, 60 * 60 * 24, /* in seconds */
                    base64Str);
        }
    }

    /**
     * Filled from the device reply on every tick and read by the handler when success or failure
     * is reported.
     */
    String pk = "";
    String dn = "";
    String sn = "";

    /**
     * Reset to 0 for each discovery run and incremented for each token the local SDK returns.
     */
    int discoveryCount = 0;

    /**
     * 发送sck2到server，若server确认sck2正确 并获取绑定token，再发送绑定token到绑定设备到server激活设备
     * code = 0表示ok
     *
     * @param pk
     * @param dn
     */
    private void AliGetSCSync(String pk, String dn) {
        // The request body asks the server to check sck2; a code 0 reply with
        // data.SCData.bindtoken gives a second token source. onFail takes no action, so a failed
        // request just waits for the next tick.
        String json_str = "{'td':'AliGetSCSync','data':{'sck2':" + sck2 + "}}";
        NetRequest request = new NetRequest();
        request.setParam(json_str);
        request.needAuth = false;
        // The user id from ParamKey goes into the query string; the request needs no auth and
        // times out after 10 s.
        request.setPath("/api/alibridge/ali.do?ituid=" + ParamKey.getParam(context, ParamKey.itUserId));
        request.setTimeout(1000 * 10);
        IOTClient.getInstance(context).SendNetRequest(request, new IOTCommonListener<String>() {
            @Override
            public void onSuccess(String s) {
                if (!TextUtils.isEmpty(s)) {
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        int code = jsonObject.optInt("code", -1);
                        if (code == 0) {
                            if (!jsonObject.isNull("data") && !jsonObject.optJSONObject("data").isNull("SCData")) {
                                String token = jsonObject.optJSONObject("data").optJSONObject("SCData").optString("bindtoken", "");
                                if (!TextUtils.isEmpty(token)) {
                                    // tokenFrom records the source of the latest token handed to
                                    // bindDevice, so it can be overwritten by the other source.
                                    customDeviceInfo.tokenFrom = "ecoserver";
                                    bindDevice(pk, dn, token);
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFail(int i, String s) {

            }
        });
    }

    CountDownTimer countDownTimer = null;

    /**
     * Any earlier timer is cancelled and the flags reset, so repeated AP success messages restart
     * the 90 s window.
     */
    private void discoveryRobot(final JSONObject msg) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        discoveryCount = 0;
        isDiscovery = false;
        //msg含有pk,dn,sn信息
        countDownTimer = new CountDownTimer(90 * 1000, 3 * 1000) {

            @Override
            public void onTick(long millisUntilFinished) {

                // A cleared listener means provisioning was stopped, so the timer cancels itself
                // instead of issuing more requests.
                if (smartConfigListener == null) {
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                    }
                    return;
                }
                // Keys missing from the reply give empty strings, which bindDevice rejects, so the
                // tick then asks for tokens without binding.
                sn = msg.optString("SN");
                pk = msg.optString("PRODUCT_KEY");
                dn = msg.optString("DEVICE_NAME");
                customDeviceInfo.sn = sn;
                customDeviceInfo.mid = pk;
                // A new 30 s token lookup starts on each 3 s tick, so several lookups and binds
                // can be running at the same time; the first 200 bind cancels the timer.
                LocalDeviceMgr.getInstance().getDeviceToken(context, pk, dn, 30000, new IOnDeviceTokenGetListener() {
                    @Override
                    public void onSuccess(String s) {
                        SLog.d("AliLogin", "get token:" + s);
                        if ((++discoveryCount) >= 1) {
                            customDeviceInfo.tokenFrom = "fysdk";
                            bindDevice(pk, dn, s);
                        }
                    }

                    @Override
                    public void onFail(String s) {
                        SLog.d("AliLogin", "get token fail:" + s);
                    }
                });

                // Both token sources are tried on every tick, so either one can lead to a bind.
                AliGetSCSync(pk, dn);
            }

            @Override
            public void onFinish() {
                // isDiscovery is true only when bindDevice got as far as a bind call, which
                // separates a bind failure from never getting a token.
                if (isDiscovery) {
                    handler.sendEmptyMessage(5);
                } else {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (smartConfigListener != null) {
                                smartConfigListener.onWIFI_CONFIG_FAIL(ErrCode.SmartConfigNet_APM_ROUTER_CONNECT_FAIL, "can not get device token", WifiConfigType.FY_AP, null, sn, null);
                            }
                        }
                    });
                }
            }
        };
        countDownTimer.start();
    }

    /**
     * Set by bindDevice and read by onFinish; discoveryRobot resets it.
     */
    boolean isDiscovery = false;

    private void bindDevice(String pk, String dn, String token) {
        // Binding needs a non-empty product key, device name and token, plus a registered
        // listener.
        if (!TextUtils.isEmpty(pk) && !TextUtils.isEmpty(dn) && !TextUtils.isEmpty(token)) {
            if (smartConfigListener == null) {
                return;
            }
            isDiscovery = true;
            AliSdkApiHelper.getInstance().bindDeviceToUser(pk, dn, token, new IoTCallback() {
                @Override
                public void onFailure(IoTRequest ioTRequest, Exception e) {
                }

                @Override
                public void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {
                    if (ioTResponse.getCode() == 200) {
                        // The field is copied to a local first because stopSmartConfig can set it
                        // to null between the check and the cancel.
                        CountDownTimer timer = countDownTimer;
                        if (timer != null) {
                            timer.cancel();
                        }
                        try {
                            Object o = ioTResponse.getData();
                            // String.valueOf turns a null response body into the text "null"
                            // rather than throwing.
                            customDeviceInfo.did = String.valueOf(o);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        handler.sendEmptyMessage(1);
                    } else if (ioTResponse.getCode() == 2064) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (smartConfigListener != null) {
                                    smartConfigListener.onWIFI_CONFIG_FAIL(401, ioTResponse.getMessage(), null, null, sn, null);
                                }
                            }
                        });
                    } else if (401 == ioTResponse.getCode()) {
                        // A 401 only triggers a re-login with no listener callback, and the timer
                        // keeps running, so a later tick can bind again.
                        AliSdkApiHelper.getInstance().reLogin();
                    }
                }
            });
        }
    }
}
