/*
 * Gets firmware status through the launcher's data connector rather than an HTTP API client.
 * requestOta sends a GetFWInfo message, decodes the JSON reply into WFOTA with Gson and hands it
 * to handleFirmwareInfo, which maps it with WifiOtaStatusParser and reports through the inherited
 * callback. receiveData maps pushed status messages on one topic in a similar way. startDownload
 * sends a devmanager request and, on code 1, stores the returned loid in OtaPrefs under the device
 * sn; the parser compares that stored value with the device's loid to tell running, failed and
 * finished upgrades apart. Both the parser and the prefs use the context given to setContext.
 */
package com.obrinex.module.ota_info_v1.wifiota;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.obrinex.module.ota_info_v1.BaseOtaVM;
import com.obrinex.module.ota_info_v1.ModuleLauncher;
import com.obrinex.module.ota_info_v1.pojo.OTA;
import com.obrinex.module_sdk.bean.HttpObject;
import com.obrinex.module_sdk.bean.MQTTObject;
import com.obrinex.module_sdk.bean.ModuleObject;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

import app.device.framework.callback.ResultCallback;
import prefs.OtaPrefs;

public class WifiOtaInfoVM extends BaseOtaVM {

    private static WifiOtaInfoVM instance;

    /**
     * Set only through setContext; passed to OtaPrefs when statuses are parsed and when a loid is
     * stored.
     */
    private Context context;

    private final String tag = "WFRobotInfoVM";

    protected WifiOtaInfoVM() {
        this.launcher = ModuleLauncher.getInstance();
        launcher.setDataReceiver(this);
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Handle firmware update status.
     *
     * @param wfota  the wifi ota info
     */
    private void handleFirmwareInfo(WFOTA wfota) {
        // A reply that decodes to null is dropped without any callback.
        if (wfota == null) {
            return;
        }

        if (wfota.getErrno() == 0) {
            OTA ota = WifiOtaStatusParser.parseStatus(wfota, context, robotInfo.getSn());

            // While a retry task exists, failed statuses are dropped instead of being reported or
            // saved.
            if (retryTask != null && "failed".equals(ota.getStatus())) {
                return;
            }
            ota = ota;
            if (callback != null) {
                saveOta(ota);
                callback.onOtaUpdated(ota);
            }
        } else {
            // A nonzero errno reports onOtaUpdated(null), and the device error is only logged.
            String errMsg = "errNo=" + wfota.getErrno() + ";errMsg" + wfota.getError();
            logging.ErrorLogger.error(tag, errMsg);
            if (callback != null) {
                callback.onOtaUpdated(null);
            }
        }
    }

    public static WifiOtaInfoVM getInstance() {
        if (instance == null) {
            synchronized (WifiOtaInfoVM.class) {
                instance = new WifiOtaInfoVM();
            }
        }
        return instance;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    @Override
    public void releaseInstance() {
        // Only clears the singleton; unlike FyOtaInfoVM, no tasks are stopped here.
        instance = null;
    }

    @Override
    public void requestOta() {

        ModuleObject object = new ModuleObject(
                new MQTTObject("GetFWInfo", ""));

        // A connector error reports onOtaUpdated(null); a successful reply goes through
        // handleFirmwareInfo.
        launcher.getDataConnector().request(new Gson().toJson(object), new ResultCallback() {
            @Override
            public void onError(int code, String message) {
                if (callback != null) {
                    callback.onOtaUpdated(null);
                }
            }

            @Override
            public void onSuccess(String result) {
                logging.Logger.info("=======>", "get wfota " + result);
                WFOTA wfota = new Gson().fromJson(result, WFOTA.class);
                handleFirmwareInfo(wfota);
            }
        });
    }

    @Override
    public void setAutoSwitch(boolean autoSwitch) {

    }

    @Override
    public void receiveData(String topic, String payload) {
        logging.Logger.info("=======>", "name:" + topic + "===payload===" + payload);

        // For the matched topic the payload is mapped like a GetFWInfo reply, but without the
        // errno check, the retry-task filter or saving; nothing is decoded when no callback is
        // set.
        if ("".equalsIgnoreCase(topic)) {
            if (callback != null) {
                WFOTA wfota = new Gson().fromJson(payload, WFOTA.class);
                if (wfota == null) {
                    return;
                }
                OTA ota = WifiOtaStatusParser.parseStatus(
                        wfota, context, robotInfo.getSn());
                ota = ota;
                callback.onOtaUpdated(ota);
            }
        }
    }

    @Override
    public void startDownload() {
        JSONObject jsonObject = new JSONObject();
        // A JSONException here is only logged, and the request is still sent with the fields added
        // before it.
        try {
            jsonObject.put("", "");
            jsonObject.put("did", robotInfo.getDid());
            jsonObject.put("module", "");
            jsonObject.put("", firmwareVersion);
            jsonObject.put("mid", robotInfo.getMid());
            jsonObject.put("resource", robotInfo.getResource());
        } catch (JSONException e) {
            logging.ErrorLogger.logException(e);
        }

        String resource = String.format("/api/iot/devmanager.do", robotInfo.getDid());
        ModuleObject object = new ModuleObject(
                new HttpObject(resource, "", 1,
                        jsonObject.toString()));

        launcher.getDataConnector().request(new Gson().toJson(object), new ResultCallback() {
            @Override
            public void onError(int code, String message) {
                if (callback != null) {
                    callback.onDownloadResult(false);
                }
            }

            @Override
            public void onSuccess(String result) {
                logging.Logger.debug(tag, "=== WFOTA devmanager response: " + result);
                if (callback != null) {
                    try {
                        JSONObject json = new JSONObject(result);
                        // getString throws when the key is missing, which lands in the catch below
                        // and reports failure.
                        String start = json.getString("");
                        int errno = json.optInt("errno");
                        String error = json.optString("error");
                        // Any value other than the expected one is treated as a refused start;
                        // errno and error are only logged.
                        if (!"".equals(start)) {
                            logging.Logger.debug(tag, "=== start update errno " + errno +
                                    " error " + error);
                            callback.onDownloadResult(false);
                        } else {
                            int code = json.getInt("code");
                            String msg = json.getString("");
                            int loid = json.getInt("");

                            logging.Logger.debug(tag, "=== start update code " + code +
                                    " version " + msg + "" + loid);

                            // Only code 1 counts as started; the returned loid is stored under the
                            // device sn so WifiOtaStatusParser can later match the device's loid
                            // against it.
                            if (code == 1) {
                                OtaPrefs.putInt(context, robotInfo.getSn(), "", loid);
                                callback.onDownloadResult(true);
                            } else {
                                callback.onDownloadResult(false);
                            }
                        }
                    } catch (JSONException e) {
                        // Missing or mistyped fields in the reply report onDownloadResult(false).
                        if (callback != null) {
                            callback.onDownloadResult(false);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void toggleRetryTask(boolean start) {
        logging.Logger.info("", "start task:" + start);
        if (start) {
            if (retryTask == null) {
                retryCount = 0;
                retryTask = new RetryTask();
                handler.postDelayed(retryTask, 5000);
            }
        } else {
            if (handler != null && retryTask != null) {
                handler.removeCallbacks(retryTask);
            }
            retryTask = null;
        }
    }
}
