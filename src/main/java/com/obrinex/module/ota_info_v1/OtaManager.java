/*
 * Acts as a process-wide singleton that talks to the robot through the launcher's data connector.
 * Each request method wraps a command in a ModuleObject, sends it as Gson JSON, and hands the
 * parsed reply or a fallback to the one registered OtaCallback. Calls share state.
 * requestRobotInfo must succeed before checkFirmwareUpdate can send anything. The ota field is
 * filled by cached reads, live reads and pushes, edited by setAutoSwitch, and written back through
 * saveOta. A main-looper handler drives the retry, poll and download-timeout timers. Pushed data
 * arrives through receiveData.
 */
package com.obrinex.module.ota_info_v1;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;

import com.obrinex.log_system.logging.Logger;
import com.obrinex.module.ota_info_v1.iot.ChargeState;
import com.obrinex.module.ota_info_v1.pojo.Battery;
import com.obrinex.module.ota_info_v1.pojo.NewVersionInfo;
import com.obrinex.module.ota_info_v1.pojo.OTA;
import com.obrinex.module.ota_info_v1.pojo.RespHeader;
import com.obrinex.module_sdk.bean.HttpObject;
import com.obrinex.module_sdk.bean.MQTTObject;
import com.obrinex.module_sdk.bean.ModuleDataObject;
import com.obrinex.module_sdk.bean.ModuleObject;
import com.obrinex.module_sdk.bean.RobotInfoObject;
import com.google.gson.Gson;

import app.callback.DataChannel;
import app.callback.Dispatcher;
import app.device.framework.callback.ResultCallback;
import app.robot.RobotState2;

import org.json.JSONException;
import org.json.JSONObject;

public class OtaManager implements DataChannel {

    /**
     * Created lazily by getInstance and cleared by releaseInstance.
     */
    private static OtaManager instance;

    protected Handler handler;
    protected ModuleLauncher launcher;
    /**
     * Only one receiver at a time. requestOta, requestCachedOta and receiveData update ota only
     * while this is set.
     */
    protected OtaCallback callback;
    /**
     * Set by requestRobotInfo. checkFirmwareUpdate needs it for the serial, name and mid it sends.
     */
    protected RobotInfoObject robotInfo;
    protected String firmwareVersion;
    /**
     * Last OTA state read from the cache, the robot or a push. setAutoSwitch edits it in place
     * before sending it.
     */
    protected OTA ota;

    protected RetryTask retryTask;
    protected PollTask pollTask;
    private TimeoutTask timeoutTask;


    /**
     * RetryTask reports failure on its twelfth run, so at most eleven OTA requests go out per
     * retry cycle.
     */
    private final int maxRetries = 12;
    protected int retryCount = 0;
    /**
     * 600 × 1000 = 600000 ms, ten minutes before TimeoutTask reports a failed download.
     */
    private final static int DOWNLOAD_TIMEOUT_MS = 600 * 1000;


    /**
     * Registering as the launcher's data receiver lets pushes reach receiveData. The handler is
     * bound to the main looper, so the retry, poll and timeout tasks run on the main thread.
     */
    protected OtaManager() {
        super();
        this.launcher = ModuleLauncher.getInstance();
        this.launcher.setDataReceiver(this);
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Returns -1 when the battery or its value is missing or empty, which checkBattery treats as
     * low. Otherwise returns the value parsed as a decimal integer.
     */
    private int parseBattery(Battery battery) {
        return null == battery || TextUtils.isEmpty(battery.getValue()) ? -1 : Integer.parseInt(battery.getValue());
    }

    public static OtaManager getInstance() {
        if (null == instance) {
            instance = new OtaManager();
        }
        return instance;
    }

    /**
     * Reports 0 when the level is at least 20, 1 below that, and 2 when the request fails. For
     * example, "35" gives 0, "19" gives 1, and an empty value parses to -1 and so gives 1.
     */
    private void checkBattery() {
        ModuleObject object = new ModuleObject(new MQTTObject("getBattery", ""));
        launcher.getDataConnector().request(new Gson().toJson(object), new ResultCallback() {
            @Override
            public void onSuccess(String data) {
                if (null != callback) {
                    Battery battery = new Gson().fromJson(data, Battery.class);
                    if (parseBattery(battery) >= 20) {
                        callback.onBatteryState(0);
                    } else {
                        callback.onBatteryState(1);
                    }
                }
            }

            @Override
            public void onError(int error, String data) {
                if (null != callback) {
                    callback.onBatteryState(2);
                }
            }
        });
    }

    /**
     * The next getInstance call builds a new manager, which registers itself with the launcher
     * again.
     */
    public void releaseInstance() {
        instance = null;
    }


    /**
     * Reads the cached response header; a failed read reports null.
     */
    public void requestCacheHeader() {
        ModuleObject object = new ModuleObject(new ModuleDataObject("get_cache_data", "CALCED_resp_header"));
        launcher.getDataConnector().request(new Gson().toJson(object), new ResultCallback() {
            @Override
            public void onSuccess(String data) {

                if (null != callback) {
                    RespHeader header = new Gson().fromJson(data, RespHeader.class);
                    callback.onCacheHeader(header);
                }

            }

            @Override
            public void onError(int types, String data) {
                if (null != callback) {
                    callback.onCacheHeader(null);
                }
            }
        });
    }


    /**
     * Boolean.valueOf yields true only for the text "true" in any letter case. Any other reply,
     * such as "1", reports false, as does a failed request.
     */
    public void requestHasUpdate() {
        ModuleObject object = new ModuleObject(new ModuleDataObject("get_cache_data", "generated_has_update"));
        launcher.getDataConnector().request(new Gson().toJson(object), new ResultCallback() {
            @Override
            public void onSuccess(String data) {

                if (null != callback) {
                    Boolean hasUpdate = Boolean.valueOf(data);
                    callback.onHasUpdate(hasUpdate);
                }

            }

            @Override
            public void onError(int types, String data) {
                if (null != callback) {
                    callback.onHasUpdate(false);
                }
            }
        });
    }

    public String getFirmwareVersion() {
        return firmwareVersion;
    }


    /**
     * Reads the state that saveOta stores under the same key. The shared ota is replaced only when
     * a callback is set, and a failure reports null without touching it.
     */
    public void requestCachedOta() {
        ModuleObject object = new ModuleObject(new ModuleDataObject("get_cache_data", "CALCED_ota"));
        launcher.getDataConnector().request(new Gson().toJson(object), new ResultCallback() {
            @Override
            public void onSuccess(String data) {

                if (null != OtaManager.this.callback) {

                    OtaManager.this.ota = new Gson().fromJson(data, OTA.class);
                    OtaManager.this.callback.onCachedOta(OtaManager.this.ota);
                }
            }

            @Override
            public void onError(int types, String data) {
                if (null != OtaManager.this.callback) {
                    OtaManager.this.callback.onCachedOta(null);
                }
            }
        });
    }


    /**
     * On success, replaces ota, writes it back to the cache and reports it. A failure reports null
     * and leaves ota as it was. RetryTask and PollTask call this repeatedly.
     */
    public void requestOta() {
        ModuleObject object = new ModuleObject(new MQTTObject("getOta", ""));
        launcher.getDataConnector().request(new Gson().toJson(object), new ResultCallback() {
            @Override
            public void onSuccess(String data) {

                if (null != OtaManager.this.callback) {
                    OtaManager.this.ota = new Gson().fromJson(data, OTA.class);
                    OtaManager.this.saveOta(OtaManager.this.ota);
                    OtaManager.this.callback.onOtaUpdated(OtaManager.this.ota);
                }
            }

            @Override
            public void onError(int types, String data) {
                if (null != OtaManager.this.callback) {
                    OtaManager.this.callback.onOtaUpdated(null);
                }
            }
        });
    }


    /**
     * Stores robotInfo even with no callback set, because checkFirmwareUpdate depends on it. A
     * failure reports an empty name and keeps any earlier robotInfo.
     */
    public void requestRobotInfo() {
        ModuleObject object = new ModuleObject(new ModuleDataObject("robot", "robot_info"));
        launcher.getDataConnector().request(new Gson().toJson(object), new ResultCallback() {
            @Override
            public void onSuccess(String data) {
                OtaManager.this.robotInfo = new Gson().fromJson(data, RobotInfoObject.class);
                if (null != OtaManager.this.callback && null != OtaManager.this.robotInfo) {
                    OtaManager.this.callback.onRobotInfo(OtaManager.this.robotInfo.getName());
                }
            }

            @Override
            public void onError(int types, String data) {
                if (null != OtaManager.this.callback) {
                    OtaManager.this.callback.onRobotInfo("");
                }
            }
        });
    }

    /**
     * Sends onReset first, then asks for the charge state. Anything but isCharging equal to 1
     * reports battery code 1, a charging robot goes on to checkBattery, and a failed request
     * reports 2.
     */
    public void checkChargeState() {
        if (null != OtaManager.this.callback) {
            OtaManager.this.callback.onReset();
        }
        ModuleObject object = new ModuleObject(new MQTTObject("getChargeState", ""));
        launcher.getDataConnector().request(new Gson().toJson(object), new ResultCallback() {
            @Override
            public void onSuccess(String data) {
                ChargeState status = new Gson().fromJson(data, ChargeState.class);
                // The battery level is only queried while the robot is charging
                if (null == status || null == status.getIsCharging() || 1 != status.getIsCharging()) {
                    if (null != callback) {
                        callback.onBatteryState(1);
                    }
                } else {
                    checkBattery();
                }
            }

            @Override
            public void onError(int types, String data) {
                if (null != callback) {
                    callback.onBatteryState(2);
                }
            }
        });
    }


    /**
     * Without robotInfo, reports null (when a callback exists) and sends nothing.
     */
    public void checkFirmwareUpdate(Context context, String fwLastVersion) {
        if (null != OtaManager.this.callback) {
            if (null == this.robotInfo) {
                OtaManager.this.callback.onVersionChecked(null);
                return;
            }

            // onReset is sent only once robotInfo is known to be present.
            OtaManager.this.callback.onReset();
        }
        if (null == this.robotInfo) {
            return;
        }


        JSONObject jsonObject = new JSONObject();
        // A JSONException here is only printed, so the request still goes out with whatever fields
        // were already set.
        try {


            jsonObject.put("did", this.robotInfo.getSn());
            jsonObject.put("sn", this.robotInfo.getName());
            jsonObject.put("ver", fwLastVersion);
            jsonObject.put("module", "fw0");
            // Timestamp in milliseconds, sent as a string.
            jsonObject.put("ts", "" + System.currentTimeMillis());
            jsonObject.put("lang", RobotState2.getLanguage());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The robot's mid fills the class segment of the firmware path.
        String path = String.format("/api/ota/products/wukong/class/%s/firmware/latest.json", this.robotInfo.getMid());
        ModuleObject object = new ModuleObject(new HttpObject(path, "", 0, jsonObject.toString()));

        launcher.getDataConnector().request(new Gson().toJson(object), new ResultCallback() {
            @Override
            public void onSuccess(String data) {
                if (null != OtaManager.this.callback) {
                    try {
                        NewVersionInfo info = new NewVersionInfo();

                        JSONObject mainJson = new JSONObject(data);
                        // getString throws when version is missing, which lands in the catch below
                        // and reports null. firmwareVersion is updated before the change log is
                        // read.
                        info.version = mainJson.getString("version");
                        firmwareVersion = info.version;
                        byte[] changeLogByte = null;
                        if (mainJson.has("fw0")) {
                            JSONObject fw0Object = mainJson.getJSONObject("fw0");
                            if (fw0Object.has("changeLog")) {
                                // The change log arrives Base64-encoded
                                String changeLog = fw0Object.getString("changeLog");
                                try {
                                    if (null != changeLog) {
                                        // A malformed change log is printed and skipped, leaving
                                        // changeLog unset instead of failing the whole check.
                                        changeLogByte = Base64.decode(changeLog, Base64.DEFAULT);
                                    }
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                                if (null != changeLogByte) {
                                    // Decoded with the platform default charset, which is UTF-8 on
                                    // Android.
                                    info.changeLog = new String(changeLogByte);
                                }
                            }
                        }
                        // A missing force entry counts as false.
                        info.force = mainJson.optBoolean("force", false);

                        OtaManager.this.callback.onVersionChecked(info);
                    } catch (JSONException e) {
                        if (null != OtaManager.this.callback) {
                            OtaManager.this.callback.onVersionChecked(null);
                        }
                    }
                }
            }

            @Override
            public void onError(int types, String data) {
                if (null != OtaManager.this.callback) {
                    OtaManager.this.callback.onVersionChecked(null);
                }
            }
        });

    }


    public void setFirmwareVersion(String version) {
        this.firmwareVersion = version;
    }


    /**
     * Creates an empty ota if none was loaded, then sends the whole object, and only a successful
     * send writes it to the cache. ota keeps the new flag even when the send fails.
     */
    public void setAutoSwitch(final boolean autoSwitch) {
        if (null != OtaManager.this.callback) {
            OtaManager.this.callback.onReset();
        }
        if (null == OtaManager.this.ota) {
            OtaManager.this.ota = new OTA();
        }
        // The flag is sent as 1 for on and 0 for off.
        OtaManager.this.ota.setAutoSwitch(autoSwitch ? 1 : 0);
        ModuleObject object = new ModuleObject(new MQTTObject("setOta", OtaManager.this.ota));
        launcher.getDataConnector().request(new Gson().toJson(object), new ResultCallback() {
            @Override
            public void onSuccess(String data) {
                OtaManager.this.saveOta(OtaManager.this.ota);
                if (null != OtaManager.this.callback) {
                    OtaManager.this.callback.onAutoSwitchSet(autoSwitch);
                }
            }

            @Override
            public void onError(int types, String data) {
                if (null != callback) {
                    callback.onAutoSwitchSet(null);
                }
            }
        });
    }


    public void setCallback(OtaCallback callback) {
        this.callback = callback;
    }

    @Override
    public void receiveData(String key, String data) {
        Logger.log("=======>", "name:" + key + "===payload===" + data);
        if ("onOta".equalsIgnoreCase(key)) {
            if (null != this.callback) {
                OtaManager.this.ota = new Gson().fromJson(data, OTA.class);
                OtaManager.this.callback.onOtaUpdated(OtaManager.this.ota);
            }
        }
    }

    public void onConnectionChanged(boolean isConnected) {

    }

    public void reset() {

    }

    /**
     * true arms one ten-minute timer if none is pending; false cancels it. The field is not
     * cleared when the timer fires, so a new timer can be armed only after a call with false.
     */
    public void toggleTimeoutTask(boolean isTimeout) {
        if (isTimeout) {
            if (null == this.timeoutTask) {
                this.timeoutTask = new TimeoutTask();
                handler.postDelayed(this.timeoutTask, DOWNLOAD_TIMEOUT_MS);
            }
        } else {
            if (null != handler && null != this.timeoutTask) {
                handler.removeCallbacks(this.timeoutTask);
            }
            timeoutTask = null;
        }
        Logger.log("OTA", "start downloading timeout task:" + isTimeout);
    }

    /**
     * Reports a failed download when the timer expires.
     */
    class TimeoutTask implements Runnable {

        @Override
        public void run() {
            if (null != callback) {
                callback.onDownloadResult(false);
            }
        }
    }

    /**
     * Sends a fresh OTA carrying only act "start", not the shared ota. true means the request
     * succeeded and false that it failed.
     */
    public void startDownload() {
        OTA ota = new OTA();
        ota.setAct("start");

        ModuleObject object = new ModuleObject(new MQTTObject("ota", ota));
        launcher.getDataConnector().request(new Gson().toJson(object), new ResultCallback() {
            @Override
            public void onSuccess(String data) {
                if (null != OtaManager.this.callback) {
                    OtaManager.this.callback.onDownloadResult(true);
                }
            }

            @Override
            public void onError(int types, String data) {
                if (null != OtaManager.this.callback) {
                    OtaManager.this.callback.onDownloadResult(false);
                }
            }
        });
    }


    /**
     * Starting resets the count and posts the first run after 500 ms, and starting again while a
     * task exists does nothing. Stopping cancels the pending run and drops the task, so the next
     * start begins a new cycle.
     */
    public void toggleRetryTask(boolean isStart) {
        Logger.log("OTA", "start task:" + isStart);
        if (isStart) {
            if (null == OtaManager.this.retryTask) {
                OtaManager.this.retryCount = 0;
                OtaManager.this.retryTask = new RetryTask();
                OtaManager.this.handler.postDelayed(retryTask, 500);
            }
        } else {
            if (null != OtaManager.this.handler && null != OtaManager.this.retryTask) {
                OtaManager.this.handler.removeCallbacks(retryTask);
            }
            OtaManager.this.retryTask = null;
        }
    }

    /**
     * Runs 1 to 11 schedule the next run 15 s later and request the OTA state, and run 12 reports
     * a failed download without rescheduling. With the 500 ms first delay, the failure comes at
     * 500 + 11 × 15000 = 165500 ms.
     */
    public class RetryTask implements Runnable {

        @Override
        public void run() {
            OtaManager.this.retryCount++;
            Logger.log("OTA", "start task:" + (OtaManager.this.retryCount));
            if (OtaManager.this.retryCount < maxRetries) {
                // Checking retryTask lets toggleRetryTask(false) end the chain, and posting before
                // requesting keeps the schedule even if the request fails.
                if (null != OtaManager.this.retryTask && null != OtaManager.this.handler) {
                    OtaManager.this.handler.postDelayed(OtaManager.this.retryTask, 15000);
                }
                OtaManager.this.requestOta();

            } else {
                if (null != OtaManager.this.callback) {
                    OtaManager.this.callback.onDownloadResult(false);
                }
            }

        }
    }


    /**
     * Repeats every 5 s while pollTask refers to a task, requesting the OTA state on each run.
     * Unlike RetryTask, it has no run limit.
     */
    public class PollTask implements Runnable {
        @Override
        public void run() {
            if (null != OtaManager.this.pollTask && null != OtaManager.this.handler) {
                OtaManager.this.handler.postDelayed(OtaManager.this.pollTask, 5000);
            }
            OtaManager.this.requestOta();
        }
    }


    /**
     * Writes to the cache key that requestCachedOta reads; both outcomes are ignored.
     */
    protected void saveOta(OTA ota) {
        ModuleObject object = new ModuleObject(new ModuleDataObject("save_cache", "CALCED_ota", ota));
        launcher.getDataConnector().request(new Gson().toJson(object), new ResultCallback() {
            @Override
            public void onSuccess(String data) {

            }

            @Override
            public void onError(int types, String data) {

            }
        });
    }


    @Override
    public void sendRequest(String key, ResultCallback callback) {
        Dispatcher.dispatch(this, key, callback);
    }


}
