/*
 * Runs the server side of QR-code Wi-Fi provisioning. preSmartConfig asks the portal for a session
 * key (sck), and startPolling then keeps asking the portal with that key whether the device has
 * reported in, until it can hand ConfigResultListener either a CusDeviceInfo or an error code.
 * Each poll answers asynchronously and, unless the answer ends the session, starts a short Rx
 * timer whose completion sends the next poll. A second chain asks an Ali bridge endpoint with the
 * same key for a bind token and then binds the device to the user through the Ali SDK. Once
 * timedOut is set, by the optional 90-second timeout or by cancelAll, no new round starts, and the
 * portal poll sends no request while binding is set.
 */
package com.obrinex.module.wifi_config_v1.qrap;

import logging.ErrorLogger;
import logging.Logger;

import android.content.Context;
import android.text.TextUtils;

import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;
import com.obrinex.econetwork.okhttp.OkHttpUtil;
import com.obrinex.econetwork.okhttp.OkMethod;
import com.obrinex.econetwork.okhttp.ResponseCallback;
import com.obrinex.econetwork.okhttp.RequestData;
import com.obrinex.module.wifi_config_v1.entity.CusDeviceInfo;
import com.obrinex.module.wifi_config_v1.manager.ConfigFacade;
import com.elnolor.lib_iot_client.AliSdkApiHelper;
import com.elnolor.lib_iot_client.HostType;
import com.elnolor.lib_iot_client.IOTClient;
import com.elnolor.lib_iot_client.interfaces_private.IOTCommonListener;
import com.elnolor.lib_iot_client.util.ErrCode;
import com.elnolor.lib_iot_client.util.NetRequestUtil;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class QrConfigManager {

    private static final String TAG = "qrConfig";
    /**
     * Session key returned by preSmartConfig and sent by both polling chains; until a pre-config
     * succeeds it is the initial value.
     */
    private String sck = "";
    private static volatile QrConfigManager instance;
    /**
     * Overwritten on every getInstance call, so all requests use the context passed most recently.
     */
    private static Context appContext;
    private Disposable ecoPollTimer;
    private Disposable aliPollTimer;
    /**
     * True only while an Ali bind call is pending; pollEcoResult returns without a request while
     * it is set, and bindDevice refuses to start a second bind.
     */
    private boolean binding;
    /**
     * Checked before each new poll round is scheduled; startPolling clears it and onTimeout or
     * cancelAll set it.
     */
    private boolean timedOut;
    /**
     * One object reused across sessions, with sn, mid and did overwritten on each success, so a
     * listener that keeps the reference sees later results.
     */
    private CusDeviceInfo deviceInfo;
    /**
     * Holds the most recent mapped failure; on the paths shown it is only reported when a portal
     * poll fails with code 5 or 401.
     */
    private int errorCode;
    private Disposable timeoutTimer;

    public QrConfigManager() {
        binding = false;
        timedOut = false;
        deviceInfo = new CusDeviceInfo();
        // The same value onTimeout reports.
        errorCode = 10000;
    }

    public static QrConfigManager getInstance(Context context) {
        // Assigned outside the lock and before the null check, so even a call that reuses the
        // existing instance replaces the context.
        appContext = context;
        if (instance == null) {
            synchronized (QrConfigManager.class) {
                if (instance == null) {
                    instance = new QrConfigManager();
                }
            }
        }
        return instance;
    }

    //普通轮询逻辑
    private void startEcoPolling(final ConfigResultListener listener) {
        // Once the timeout or cancelAll has set the flag, the eco chain ends here and never
        // schedules another portal poll.
        if (timedOut) {
            return;
        }
        // intervalRange(0, 4, 0, 1 s) emits 0,1,2,3 at t = 0,1,2,3 s and completes right after the
        // last, so the next portal poll is sent about 3 seconds after this one was scheduled.
        ecoPollTimer = Flowable.intervalRange(0, 4, 0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(QrConfigManager::onEcoTick)
                .doOnComplete(() -> onEcoPollComplete(listener))
                .subscribe();
    }

    /**
     * 阿里轮询逻辑
     */
    private void startAliPolling(final ConfigResultListener listener) {
        if (timedOut) {
            return;
        }
        // Same 3-second spacing as the eco chain; on completion the Ali bridge is polled again.
        aliPollTimer = Flowable.intervalRange(0, 4, 0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(QrConfigManager::onAliTick)
                .doOnComplete(() -> onAliPollComplete(listener))
                .subscribe();
    }

    /**
     * 开启轮询
     *
     * @param checkTimeOut 是否检查超时
     */
    void startPolling(boolean checkTimeOut, ConfigResultListener listener) {
        // A new session starts with neither an earlier expiry nor an earlier bind state.
        timedOut = false;
        binding = false;
        if (checkTimeOut) {
            // The timeout runs alongside polling and does not stop the request in flight; it only
            // blocks later rounds and reports the error.
            startTimeout(listener);
        }
        // The first poll goes out at once; later ones come from startEcoPolling after each answer.
        pollEcoResult(listener);
    }

    /**
     * 轮询超时监测
     */
    private void startTimeout(final ConfigResultListener listener) {
        timedOut = false;
        // 91 values at one per second, the first at t = 0, so completion and onTimeout come after
        // about 90 seconds.
        timeoutTimer = Flowable.intervalRange(0, 91, 0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(() -> onTimeout(listener))
                .doOnError(Throwable::printStackTrace)
                .subscribe();
    }

    private static void onAliTick(Long aLong) throws Exception {
    }

    private void onAliPollComplete(ConfigResultListener listener) throws Exception {
        pollAliResult(listener);
    }

    private static void onEcoTick(Long aLong) throws Exception {
    }

    private void onEcoPollComplete(ConfigResultListener listener) throws Exception {
        pollEcoResult(listener);
    }

    private void onTimeout(ConfigResultListener listener) throws Exception {
        timedOut = true;
        // A response already in flight can still arrive after this and call the listener again.
        listener.onError(10000);
    }

    private void pollAliResult(final ConfigResultListener listener) {
        // sck is spliced into the body text unchanged.
        String body = "{'td':'AliGetSCSync','data':{'sck2':" + sck + "}}";
        RequestData data = new RequestData();
        data.setBody(body);
        // The user id from the config manager identifies the caller in the query string.
        data.setUrl("/api/alibridge/ali.do?ituid=" + ConfigFacade.getConfigManager().getUid());
        OkHttpUtil.getInstance(appContext).request(OkMethod.POST, data, new ResponseCallback<String>() {
            @Override
            public void onSuccess(String response) {
                Logger.e(TAG, "==pollAliResult==>>" + response);
                if (!TextUtils.isEmpty(response)) {
                    try {
                        JSONObject json = new JSONObject(response);
                        // A token counts only when code is 0 and both data and data.SCData are
                        // present; anything else sends the chain into another 3-second wait.
                        if (json.optInt("code", -1) == 0 && !json.isNull("data") && !json.optJSONObject("data").isNull("SCData")) {
                            String bindToken = json.optJSONObject("data").optJSONObject("SCData").optString("bindtoken", "");
                            String productKey = json.optJSONObject("data").optJSONObject("SCData").optString("productKey", "");
                            String deviceName = json.optJSONObject("data").optJSONObject("SCData").optString("deviceName", "");
                            String sn = json.optJSONObject("data").optJSONObject("SCData").optString("sn", "");
                            Logger.e(TAG, "==hasBindAliDevice==>> " + "获取token成功");
                            // If productKey, deviceName or bindtoken is empty, or a bind is
                            // already running, bindDevice does nothing and this chain schedules no
                            // further round.
                            bindDevice(productKey, deviceName, bindToken, sn, listener);
                        } else {
                            binding = false;
                            startAliPolling(listener);
                        }
                    } catch (JSONException e) {
                        ErrorLogger.log(e);
                        // Unlike the other retry paths, a parse failure leaves the binding flag as
                        // it was.
                        startAliPolling(listener);
                    }
                } else {
                    binding = false;
                    startAliPolling(listener);
                }
            }

            @Override
            public void onFailed(String s) {
                binding = false;
                startAliPolling(listener);
            }
        });
    }

    private void pollEcoResult(final ConfigResultListener listener) {
        // While an Ali bind is pending no request is sent, and nothing resumes this chain when the
        // bind ends.
        if (binding) {
            return;
        }
        JSONObject json = new JSONObject();
        try {
            json.put("td", "PollSCResult");
            json.put("sck", sck);
            JSONObject auth = IOTClient.getInstance(appContext).GetAuth();
            json.put("auth", auth);
            IOTClient iotClient = IOTClient.getInstance(appContext);
            // The portal request uses a 5000 ms timeout; how the other arguments are handled
            // depends on NetRequestUtil.
            NetRequestUtil.getInstance(appContext).addCommJSONRequest(1,
                    "https://" + iotClient.GetHost(HostType.PORTAL) + "/api/iot/devmanager.do",
                    json, 5 * 1000, 0, "", new IOTCommonListener<String>() {
                @Override
                public void onSuccess(String result) {
                    Logger.e(TAG, "==pollEcoResult==>>" + result);
                    if (!TextUtils.isEmpty(result)) {
                        try {
                            JSONObject json = new JSONObject(result);
                            // getString throws if "ret" is missing, which lands in the catch and
                            // retries.
                            if ("ok".equals(json.getString("ret"))) {
                                String name = json.optString("name");
                                String type = json.optString("type");
                                String did = json.optString("did");
                                // Guards against the field having been cleared, so the same object
                                // can be filled and handed to the listener.
                                if (deviceInfo == null) {
                                    deviceInfo = new CusDeviceInfo();
                                }
                                deviceInfo.sn = name;
                                deviceInfo.mid = type;
                                deviceInfo.did = did;
                                // Success schedules no new round, so polling stops here; the
                                // timeout timer is not disposed on this path.
                                listener.onSuccess(deviceInfo);
                            } else {
                                // Comparing the String.valueOf text matches both a numeric 600 and
                                // a string "600".
                                if ("600".equals(String.valueOf(json.get("errno")))) {
                                    /*错误返回600需要继续轮询*/
                                    if (!binding) {
                                        startEcoPolling(listener);
                                    }
                                    // subCode 0 maps to ConfigAnotherRequestArr and 1 to
                                    // ConfigRequestEnd; other values keep the earlier errorCode,
                                    // and none of them is reported on this path.
                                    if (!json.isNull("subCode")) {
                                        if (json.optInt("subCode", -1) == 0) {
                                            errorCode = ErrCode.ConfigAnotherRequestArr;
                                        } else if (1 == json.optInt("subCode", -1)) {
                                            errorCode = ErrCode.ConfigRequestEnd;
                                        }
                                    }
                                } else {
                                    // Any errno other than 600 ends the session with that number
                                    // as the error code.
                                    listener.onError(Integer.valueOf(String.valueOf(json.get("errno"))));
                                }
                            }
                        } catch (JSONException e) {
                            ErrorLogger.log(e);
                            // A missing "errno" also lands here, so malformed answers are retried
                            // with jsonDataErr recorded.
                            errorCode = ErrCode.jsonDataErr;
                            if (!binding) {
                                startEcoPolling(listener);
                            }
                        }
                    } else {
                        if (!binding) {
                            startEcoPolling(listener);
                        }
                    }
                }

                @Override
                public void onFail(int errCode, String errMsg) {
                    Logger.e(TAG, "==pollEcoResult==>>" + "errCode :" + errCode + ", errMsg :" + errMsg);
                    // Only the two connectivity codes are kept as they are; every other failure is
                    // recorded as SmartConfigNetTimeout.
                    if (errCode == ErrCode.NoConnectionError || errCode == ErrCode.NetworkError) {
                        errorCode = errCode;
                    } else {
                        errorCode = ErrCode.SmartConfigNetTimeout;
                    }
                    // For 5 or 401 the listener gets the mapped errorCode from above, not errCode
                    // itself; other failures keep polling.
                    if (errCode == 5 || errCode == 401) {
                        listener.onError(errorCode);
                    } else if (!binding) {
                        startEcoPolling(listener);
                    }
                }
            });
        } catch (JSONException e) {
            ErrorLogger.log(e);
        }
    }

    /**
     * 取消所有轮询
     */
    public void cancelAll() {
        // The timers are disposed and the session is marked timed out. The binding flag keeps its
        // value, and a request already sent can still call back but schedules no new round.
        timedOut = true;
        if (ecoPollTimer != null) {
            ecoPollTimer.dispose();
        }
        if (aliPollTimer != null) {
            aliPollTimer.dispose();
        }
        if (timeoutTimer != null) {
            timeoutTimer.dispose();
        }
    }

    /**
     * 如果是阿里设备，添加绑定信息
     */
    public void bindDevice(String productKey, String deviceName, String token, final String sn, final ConfigResultListener listener) {
        Logger.e(TAG, "==bindDevice==>> " + "productKey： " + productKey + ", deviceName: " + deviceName);
        // All three Ali identifiers must be non-empty and no bind may be running; otherwise the
        // call returns without any callback.
        if (!TextUtils.isEmpty(productKey) && !TextUtils.isEmpty(deviceName) && !TextUtils.isEmpty(token) && !binding) {
            // Set before the asynchronous call so repeated poll results cannot start a second
            // bind. Cleared again when the bind answers.
            binding = true;
            AliSdkApiHelper.getInstance().bindDeviceToUser(productKey, deviceName, token, new IoTCallback() {
                @Override
                public void onFailure(IoTRequest ioTRequest, Exception e) {
                    Logger.e(TAG, "==bindDevice==>> " + "onFailure ： " + e);
                    binding = false;
                    if (null != listener) {
                        // Bind transport failures are reported with the fixed code 10505.
                        listener.onError(10505);
                    }
                }

                @Override
                public void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {
                    Logger.e(TAG, "==bindDevice==>> " + "onResponse ： " + ioTResponse.getCode());
                    binding = false;
                    // On 200 the device id is the string form of the response data and mid takes
                    // the product key; an exception while filling them is logged and success is
                    // still reported.
                    if (ioTResponse.getCode() == 200) {
                        try {
                            if (deviceInfo == null) {
                                deviceInfo = new CusDeviceInfo();
                            }
                            deviceInfo.sn = sn;
                            deviceInfo.mid = productKey;
                            deviceInfo.did = String.valueOf(ioTResponse.getData());
                        } catch (Exception e) {
                            ErrorLogger.log(e);
                        }
                        Logger.e(TAG, "==bindDevice==>> " + "绑定设备成功");
                        if (null != listener) {
                            listener.onSuccess(deviceInfo);
                        }
                    } else if (ioTResponse.getCode() == 2064) {
                        if (null != listener) {
                            listener.onError(ioTResponse.getCode());
                        }
                    } else if (401 == ioTResponse.getCode()) {
                        // A 401 only triggers a re-login, and the listener gets no callback;
                        // neither does any other code.
                        AliSdkApiHelper.getInstance().reLogin();
                    }
                }
            });
        }
    }

    /**
     * Must succeed before startPolling, since polling sends whatever sck holds at the time.
     */
    void preSmartConfig(final PreConfigListener listener) {
        JSONObject json = new JSONObject();
        try {
            json.put("td", "PreWifiConfig0306");
            JSONObject auth = IOTClient.getInstance(appContext).GetAuth();
            json.put("auth", auth);
            IOTClient iotClient = IOTClient.getInstance(appContext);
            NetRequestUtil.getInstance(appContext).addJSONRequest(1,
                    "https://" + iotClient.GetHost(HostType.PORTAL) + "/api/iot/devmanager.do", json,
                    new IOTCommonListener<String>() {
                        @Override
                        public void onSuccess(String result) {
                            Logger.e(TAG, "==preSmartConfig==>>" + result);
                            JSONObject json;
                            try {
                                json = new JSONObject(result);
                                String ret = json.optString("ret");
                                // "ok" is matched case-insensitively here, while pollEcoResult
                                // requires it exactly.
                                if (!TextUtils.isEmpty(ret) && "ok".equalsIgnoreCase(ret)) {
                                    // getString throws when "sck2" is absent, which lands in the
                                    // catch below and reports a failure.
                                    if (!TextUtils.isEmpty(json.getString("sck2"))) {
                                        // An empty sck2 keeps the previous key, which is still
                                        // passed to onPreConfigSuccess.
                                        sck = json.getString("sck2");
                                    }
                                    if (listener != null) {
                                        listener.onPreConfigSuccess(sck);
                                    }
                                } else if (listener != null) {
                                    // The raw response text travels as the message; a missing
                                    // errno falls back to jsonDataErr.
                                    listener.onPreConfigFailed(json.optInt("errno", ErrCode.jsonDataErr), result);
                                }
                            } catch (JSONException e) {
                                ErrorLogger.log(e);
                                if (listener != null) {
                                    listener.onPreConfigFailed(ErrCode.jsonDataErr, e.getMessage());
                                }
                            }
                        }

                        @Override
                        public void onFail(int errCode, String errMsg) {
                            Logger.e(TAG, "==preSmartConfig==>>" + errCode);
                            if (listener != null) {
                                listener.onPreConfigFailed(errCode, errMsg);
                            }
                        }
                    });
        } catch (JSONException e) {
            // If building the request fails, the error is only logged and the listener is never
            // called.
            ErrorLogger.log(e);
        }
    }

    /**
     * Receives the outcome of preSmartConfig: the session key, or an error code with a message.
     */
    public interface PreConfigListener {
        void onPreConfigSuccess(String sck);

        void onPreConfigFailed(int errCode, String errMsg);
    }

    /**
     * Gets the end of a provisioning session; onError can be called more than once, for example a
     * timeout followed by a late poll error.
     */
    public interface ConfigResultListener {
        void onSuccess(CusDeviceInfo deviceInfo);

        void onError(int errCode);
    }

}
