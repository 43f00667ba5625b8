/*
 * Polls the IoT portal for the result of an eSIM device configuration and reports the bound device
 * through a PollListener. A caller sets the sck token first, then calls startPolling; each poll
 * posts a PollSCResult request, and a pending or unreadable answer schedules another poll about
 * three seconds later. An optional timer completes after about ninety seconds, marks the session
 * timed out so no further poll is scheduled, and reports the last recorded errorCode. Both timers
 * and the reused deviceInfo live on one process-wide instance, and cancelTimers disposes both
 * timers.
 */
package com.obrinex.module.wifi_config_v1.esim;

import logging.ErrorLogger;
import logging.Logger;

import android.content.Context;
import android.text.TextUtils;

import com.obrinex.module.wifi_config_v1.entity.CusDeviceInfo;
import com.elnolor.lib_iot_client.HostType;
import com.elnolor.lib_iot_client.IOTClient;
import com.elnolor.lib_iot_client.interfaces_private.IOTCommonListener;
import com.elnolor.lib_iot_client.util.ErrCode;
import com.elnolor.lib_iot_client.util.MD5Util;
import com.elnolor.lib_iot_client.util.NetRequestUtil;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class EsimConfigManager {

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    private volatile static EsimConfigManager instance;
    /**
     * Static and replaced on every getInstance call, so requests use whichever context was passed
     * most recently.
     */
    private static Context appContext;
    private Disposable retryTimer, timeoutTimer;
    private String sckToken = "";
    private CusDeviceInfo deviceInfo = new CusDeviceInfo();
    /**
     * Reported when the timeout fires; it starts at 10000 and pending or failed polls overwrite
     * it, so the timeout reports the latest reason seen.
     */
    private int errorCode = 10000;
    private static final String TAG = "EsimConfig";
    /**
     * Set only by onTimeout; once true, schedulePoll stops queuing retries until startPolling or
     * startTimeout resets it.
     */
    private boolean timedOut = false;

    public static EsimConfigManager getInstance(Context context) {
        appContext = context;
        if (instance == null) {
            synchronized (EsimConfigManager.class) {
                if (instance == null)
                    instance = new EsimConfigManager();
            }
        }
        return instance;
    }

    /**
     * The token is the MD5 of a fixed prefix followed by the given script; it is sent as sck in
     * every poll, so it must be set before startPolling or the request carries an empty string.
     */
    public void setSckToken(String script) {
        this.sckToken = MD5Util.md5(new StringBuffer("acme").append(script).toString());
    }

    /**
     * Resets the timeout flag, optionally arms the timeout, then polls at once without waiting for
     * a retry delay.
     */
    void startPolling(boolean needTimeout, PollListener listener) {
        timedOut = false;
        if (needTimeout)
            startTimeout(listener);
        pollEcoResult(listener);
    }

    public void cancelTimers() {
        if (retryTimer != null)
            retryTimer.dispose();
        if (timeoutTimer != null)
            timeoutTimer.dispose();
    }

    public interface PollListener {
        void onSuccess(CusDeviceInfo cusDeviceInfo);

        void onError(int errCode);
    }

    public interface StatusListener {
        void onNotice(String message);

        void onFailure(int errCode, String msg);
    }

    private void startTimeout(PollListener listener) {
        timedOut = false;
        // intervalRange(0, 91, 0, 1, SECONDS) emits 0 through 90, the first immediately and then
        // one per second, so completion and the timeout callback come about 90 seconds after the
        // start.
        timeoutTimer = Flowable.intervalRange(0, 91, 0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(() -> onTimeout(listener))
                .doOnError(e -> e.printStackTrace())
                .subscribe();
    }

    private void onTimeout(PollListener listener) throws Exception {
        timedOut = true;
        listener.onError(errorCode);
    }

    private void schedulePoll(PollListener listener) {
        if (timedOut)
            return;
        // Emits 0 to 3 at 0, 1, 2 and 3 seconds; only completion matters, so the next poll starts
        // about three seconds after the previous answer.
        retryTimer = Flowable.intervalRange(0L, 4L, 0L, 1L, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(EsimConfigManager::onTick)
                .doOnComplete(() -> pollAfterDelay(listener))
                .subscribe();
    }

    private static void onTick(Long t) throws Exception {
    }

    private void pollAfterDelay(PollListener listener) throws Exception {
        pollEcoResult(listener);
    }

    private void pollEcoResult(PollListener listener) {
        JSONObject bodyJSON = new JSONObject();
        try {
            bodyJSON.put("td", "PollSCResult");
            bodyJSON.put("sck", sckToken);
            bodyJSON.put("auth", IOTClient.getInstance(appContext).GetAuth());
            NetRequestUtil.getInstance(appContext).addCommJSONRequest(1, "https://" + IOTClient.getInstance(appContext).GetHost(HostType.PORTAL) + "/api/iot/devmanager.do", bodyJSON, 5000, 0, "", new IOTCommonListener<String>() {
                @Override
                public void onSuccess(String data) {
                    Logger.e(TAG, "==pollEcoResult==>>" + data);
                    String res = data;
                    if (!TextUtils.isEmpty(res)) {
                        try {
                            JSONObject responseJSON = new JSONObject(res);
                            // On ok, the response fields name, type and did map to sn, mid and did
                            // on the shared deviceInfo, which is the same object handed out on
                            // every success.
                            if ("ok".equals(responseJSON.getString("ret"))) {
                                String dId = responseJSON.optString("name");
                                String mId = responseJSON.optString("type");
                                String did = responseJSON.optString("did");
                                if (deviceInfo == null)
                                    deviceInfo = new CusDeviceInfo();
                                deviceInfo.sn = dId;
                                deviceInfo.mid = mId;
                                deviceInfo.did = did;
                                listener.onSuccess(deviceInfo);
                            } else if ("600".equals(String.valueOf(responseJSON.get("errno")))) {
                                schedulePoll(listener);
                                if (!responseJSON.isNull("subCode")) {
                                    if (responseJSON.optInt("subCode", -1) == 0)
                                        errorCode = ErrCode.ConfigAnotherRequestArr;
                                    else if (1 == responseJSON.optInt("subCode", -1))
                                        errorCode = ErrCode.ConfigRequestEnd;
                                }
                            } else if ("3006".equals(String.valueOf(responseJSON.get("errno")))) {
                                listener.onError(3006);
                            } else {
                                listener.onError(Integer.valueOf(String.valueOf(responseJSON.get("errno"))));
                            }
                        } catch (JSONException e) {
                            ErrorLogger.log(e);
                            errorCode = ErrCode.jsonDataErr;
                            schedulePoll(listener);
                        }
                    } else {
                        // An empty body is treated like a pending result and retried.
                        schedulePoll(listener);
                    }
                }

                @Override
                public void onFail(int errCode, String errMsg) {
                    Logger.e(TAG, "==pollEcoResult==>>" + "errCode :" + errCode + ", errMsg :" + errMsg);
                    // Connectivity errors keep their own code; every other transport failure is
                    // recorded as SmartConfigNetTimeout for the timeout report.
                    if (errCode == ErrCode.NoConnectionError || errCode == ErrCode.NetworkError)
                        errorCode = errCode;
                    else
                        errorCode = ErrCode.SmartConfigNetTimeout;
                    // Error codes 5 and 401 end polling; any other failure retries
                    if (errCode == 5 || errCode == 401)
                        listener.onError(errorCode);
                    else
                        schedulePoll(listener);
                }
            });
        } catch (JSONException e) {
            // Reached only if building the request body fails; no request is sent and no retry is
            // scheduled, so the listener hears nothing unless the timeout fires.
            ErrorLogger.log(e);
        }
    }


}
