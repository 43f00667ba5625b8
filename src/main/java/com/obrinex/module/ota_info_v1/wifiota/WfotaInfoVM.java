/*
 * Drives a firmware update for a device over the module launcher's data connector, as a singleton
 * subclass of OtaManager. requestOta asks for firmware info, and handleWfota turns the reply into
 * an OTA. receiveData does the same for pushed onFWInfo messages. startDownload posts an update
 * request and saves the returned oid, and toggleRetryTask posts a RetryTask to the main thread.
 * The launcher, handler, callback, robotInfo, ota, retryTask and firmwareVersion fields are
 * inherited from OtaManager. setContext must be called before any reply is parsed, because the
 * saved oid is read through that context.
 */
package com.obrinex.module.ota_info_v1.wifiota;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.obrinex.log_system.EcoLogger;
import com.obrinex.module.ota_info_v1.ModuleLauncher;
import com.obrinex.module.ota_info_v1.OtaManager;
import com.obrinex.module.ota_info_v1.pojo.OTA;
import com.obrinex.module.ota_info_v1.prefs.OtaPrefs;
import com.obrinex.module_sdk.bean.HttpObject;
import com.obrinex.module_sdk.bean.MQTTObject;
import com.obrinex.module_sdk.bean.ModuleObject;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

import app.device.framework.callback.ResultCallback;

public class WfotaInfoVM extends OtaManager {

    private final String TAG = "WFRobotInfoVM";

    private static WfotaInfoVM instance3;

    /**
     * Registers this instance as the launcher's data receiver, so pushed messages reach
     * receiveData, and binds the handler to the main looper.
     */
    protected WfotaInfoVM() {
        launcher = ModuleLauncher.getInstance();
        launcher.setDataReceiver(this);

        handler = new Handler(Looper.getMainLooper());
    }

    private Context context;

    /**
     * Creates the instance on the first call and returns the same one until releaseInstance clears
     * it.
     */
    public static WfotaInfoVM getInstance3() {
        if (instance3 == null) {
            synchronized (WfotaInfoVM.class) {
                instance3 = new WfotaInfoVM();
            }
        }

        return instance3;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    @Override
    public void releaseInstance() {
        instance3 = null;
    }


    @Override
    public void setAutoSwitch(boolean autoUpdate) {
    }

    @Override
    public void requestOta() {
        // The MQTT payload is empty, and the reply comes back through the ResultCallback below
        // rather than through receiveData.
        ModuleObject moduleObject = new ModuleObject<>(new MQTTObject(WfotaActions.ACTION_GET_FW_INFO, ""));
        launcher.getDataConnector().request(new Gson().toJson(moduleObject),
                new ResultCallback() {
                    @Override
                    public void onError(int errno, String errMsg) {
                        if (callback != null) {
                            // A null OTA tells the callback that the info request failed.
                            callback.onOtaUpdated(null);
                        }
                    }

                    @Override
                    public void onSuccess(String data) {
                        EcoLogger.Logger.trace("=======>","get wfota " + data );
                        WFOTA wfota = new Gson().fromJson(data, WFOTA.class);
                        handleWfota(wfota);
                    }
                }
        );
    }

    /**
     * 收到数据：action=onFWInfo
     */
    @Override
    public void receiveData(String action, String data) {
        EcoLogger.Logger.trace("=======>","name:" + action + "===payload===" + data );
        // The action match ignores case, and pushed data is parsed only while a callback is set,
        // so with no callback the message is dropped.
        if (WfotaActions.ACTION_ON_FW_INFO.equalsIgnoreCase(action)) {
            if (callback != null) {
                WFOTA wfota = new Gson().fromJson(data, WFOTA.class);
                if (wfota == null) {
                    return;
                }
                // Unlike handleWfota, this path does not check errno, does not skip failed during
                // a retry task, and does not call saveOta.
                OTA ota = OtaStatusParser.parseStatus(wfota, context, robotInfo.getSn());

                this.ota = ota;
                callback.onOtaUpdated(this.ota);
            }
        }
    }

    private void handleWfota(WFOTA wfota) {
        // A null reply, such as Gson gives for empty data, is ignored and the callback is not
        // called.
        if (wfota != null) {
            // A non-zero errno means the reply carries an error instead of a status, so the
            // callback gets null.
            if (wfota.getErrno() == 0) {
                OTA ota = OtaStatusParser.parseStatus(wfota, context, robotInfo.getSn());
                // 定时任务进行中时忽略failed状态
                if (retryTask != null && "failed".equals(ota.getStatus())) {
                    // Returning here also keeps the previous ota in place.
                    return;
                }
                // Kept even with no callback set, but saveOta runs only when a callback exists.
                this.ota = ota;
                if (callback != null) {
                    saveOta(ota);
                    callback.onOtaUpdated(this.ota);
                }
            } else {
                String errMsg = "errNo=" + wfota.getErrno() + ";errMsg" + wfota.getError();
                Log.e(TAG, "dealFyOTA.msg=" + errMsg );
                if (callback != null) {
                    callback.onOtaUpdated(null);
                }
            }
        }
    }

    /**
     * 开始下载
     */
    @Override
    public void startDownload() {
        JSONObject jsonObj = new JSONObject();
        try {
            // The body names the device by did, mid and resource from robotInfo and asks for the
            // FW module at firmwareVersion.
            jsonObj.put("td", "TryP2pOTA");
            jsonObj.put("did", robotInfo.getDid());
            jsonObj.put("module", "FW");
            jsonObj.put("ver", firmwareVersion);
            jsonObj.put("mid", robotInfo.getMid());
            jsonObj.put("resource", robotInfo.getResource());
        } catch (JSONException e) {
            // A failed put is only printed, and the request still goes out with the fields added
            // before it.
            e.printStackTrace();
        }
        String url = String.format("/api/iot/devmanager.do", robotInfo.getDid());
        ModuleObject moduleObject = new ModuleObject<>(new HttpObject(url, "", 1, jsonObj.toString()));
        launcher.getDataConnector().request(new Gson().toJson(moduleObject),
                new ResultCallback() {

                    @Override
                    public void onError(int code, String msg) {
                        if (callback != null) {
                            callback.onDownloadResult(false);
                        }
                    }

                    @Override
                    public void onSuccess(String msg) {
                        EcoLogger.Logger.info(TAG,"=== WFOTA devmanager response: " + msg);
                        if (callback != null) {
                            try {
                                JSONObject jsonObject = new JSONObject(msg);
                                // getString and getInt throw when ret, code, ver or oid is
                                // missing, which lands in the catch and reports failure.
                                String ret = jsonObject.getString("ret");
                                int errno = jsonObject.optInt("errno");
                                String error = jsonObject.optString("error");
                                if ("ok".equals(ret)) {
                                    int code = jsonObject.getInt("code");
                                    String ver = jsonObject.getString("ver");
                                    int oid = jsonObject.getInt("oid");

                                    EcoLogger.Logger.info(TAG,"=== start update code " + code + " version " + ver + " oid " + oid );
                                    // Only code 1 counts as started, and its oid is saved per
                                    // device so OtaStatusParser can match later replies against
                                    // it.
                                    if (code == 1) {
                                        // For example oid 7 for sn ABC is stored under
                                        // ABC#key_wf_oid.
                                        OtaPrefs.putInt(context, robotInfo.getSn(), OtaPrefs.KEY_WF_OID, oid);

                                        callback.onDownloadResult(true);
                                    } else { // code不为1，报更新失败
                                        callback.onDownloadResult(false);
                                    }
                                } else {
                                    EcoLogger.Logger.info(TAG, "=== start update errno " + errno + " error " + error);
                                    callback.onDownloadResult(false);
                                }
                            } catch (JSONException e) {
                                if (callback != null) {
                                    callback.onDownloadResult(false);
                                }
                            }
                        }
                    }
                });
    }

    /**
     * 定时获取OTA状态
     * @param startTask true 开始定时获取状态|false 结束定时获取状态
     */
    @Override
    public void toggleRetryTask(boolean startTask) {
        EcoLogger.Logger.trace("OTA", "start task:" + startTask);
        // A start while a task is already pending does nothing, so only one RetryTask is queued at
        // a time.
        if (startTask) {
            if (retryTask == null) {
                retryCount = 0;
                retryTask = new RetryTask();
                // The first run is posted 5000 ms later on the main looper.
                handler.postDelayed(retryTask, 5000);
            }
        } else {
            if (handler != null && retryTask != null) {
                handler.removeCallbacks(retryTask);
            }
            // Cleared even when handler is null, which also lets handleWfota report failed states
            // again.
            retryTask = null;
        }
    }
}
