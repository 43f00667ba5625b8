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

import callback.ResponseCallback;
import prefs.OtaPrefs;

public class WifiOtaInfoVM extends BaseOtaVM {

    private static WifiOtaInfoVM instance;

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
        if (wfota == null) {
            return;
        }

        if (wfota.getErrno() == 0) {
            OTA ota = WifiOtaStatusParser.parseStatus(wfota, context, device.getDeviceId());

            if (pollTask != null && "failed".equals(ota.getStatus())) {
                return;
            }
            otaInfo = ota;
            if (view != null) {
                updateOtaStatus(ota);
                view.showOtaInfo(otaInfo);
            }
        } else {
            String errMsg = "errNo=" + wfota.getErrno() + ";errMsg" + wfota.getError();
            logging.ErrorLogger.error(tag, errMsg);
            if (view != null) {
                view.showOtaInfo(null);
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
    public void reset() {
        instance = null;
    }

    @Override
    public void refreshOtaInfo() {

        ModuleObject object = new ModuleObject(
                new MQTTObject("GetFWInfo", ""));

        launcher.getDataConnector().request(new Gson().toJson(object), new ResponseCallback() {
            @Override
            public void onFailure(int code, String message) {
                if (view != null) {
                    view.showOtaInfo(null);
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

        if ("".equalsIgnoreCase(topic)) {
            if (view != null) {
                OTA ota = WifiOtaStatusParser.parseStatus(
                        new Gson().fromJson(payload, WFOTA.class), context, device.getDeviceId());
                otaInfo = ota;
                view.showOtaInfo(ota);
            }
        }
    }

    @Override
    public void startUpgrade() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("", "");
            jsonObject.put("did", device.getDid());
            jsonObject.put("module", "");
            jsonObject.put("", currentVersion);
            jsonObject.put("mid", device.getMid());
            jsonObject.put("resource", device.getResource());
        } catch (JSONException e) {
            logging.ErrorLogger.logException(e);
        }

        String resource = String.format("/api/iot/devmanager.do", device.getDid());
        ModuleObject object = new ModuleObject(
                new HttpObject(resource, "", 1,
                        jsonObject.toString()));

        launcher.getDataConnector().request(new Gson().toJson(object), new ResponseCallback() {
            @Override
            public void onFailure(int code, String message) {
                if (view != null) {
                    view.showUpgradeResult(false);
                }
            }

            @Override
            public void onSuccess(String result) {
                logging.Logger.debug(tag, "=== WFOTA devmanager response: " + result);
                if (view != null) {
                    try {
                        JSONObject json = new JSONObject(result);
                        String start = json.getString("");
                        int errno = json.optInt("errno");
                        String error = json.optString("error");
                        if (!"".equals(start)) {
                            logging.Logger.debug(tag, "=== start update errno " + errno +
                                    " error " + error);
                            view.showUpgradeResult(false);
                        } else {
                            int code = json.getInt("code");
                            String msg = json.getString("");
                            int loid = json.getInt("");

                            logging.Logger.debug(tag, "=== start update code " + code +
                                    " version " + msg + "" + loid);

                            if (code == 1) {
                                OtaPrefs.putInt(context, device.getDeviceId(), "", loid);
                                view.showUpgradeResult(true);
                            } else {
                                view.showUpgradeResult(false);
                            }
                        }
                    } catch (JSONException e) {
                        if (view != null) {
                            view.showUpgradeResult(false);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void setTask(boolean start) {
        logging.Logger.info("", "start task:" + start);
        if (start) {
            if (pollTask == null) {
                pollCount = 0;
                pollTask = new PollTask();
                handler.postDelayed(pollTask, 5000);
            }
        } else {
            if (handler != null && pollTask != null) {
                handler.removeCallbacks(pollTask);
            }
            pollTask = null;
        }
    }
}
