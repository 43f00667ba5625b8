/*
 * Fetches a robot's battery, network, charge state, firmware version and OTA progress from a
 * device looked up by serial number. Each result is cached in a field and reported to one
 * RobotInfoListener by event name, and callers then read the cached value through a getter. Data
 * arrives both from explicit load calls and from notifyResult pushes keyed by data hub names. OTA
 * handling works as a small state machine: startUpgrade arms a ten-minute download watchdog, and
 * notifyResult swaps it for a 15-second polling loop once downloading reaches 100 or upgrading
 * begins. Either watchdog sets the result to 1000 and fires EVENT_UPDATE_RESULT when it expires,
 * and release cancels both.
 */
package com.obrinex.robot.robot.more.robotinfo;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.obrinex.common_utils.utils.lang.LanguageUtils;
import com.obrinex.log_system.logging.Logger;
import com.obrinex.robot.common.ReadyListener;
import com.obrinex.robot.map.ResultCallback;
import com.obrinex.robot.robot.module.util.TypeUtils;
import com.obrinex.robot.robot.more.robotinfo.ota.NormalUpdateStatus;
import com.obrinex.robot.robot.more.robotinfo.ota.UpdateStatus2;
import com.obrinex.robot.robotdata.ecoprotocol.RobotDeviceBase;
import com.obrinex.robot.robotdata.ecoprotocol.api.BaseRespBody;
import com.obrinex.robot.robotdata.ecoprotocol.api.RespHeader;
import com.obrinex.robot.robotdata.ecoprotocol.data.Battery;
import com.obrinex.robot.robotdata.ecoprotocol.data.ChargeState;
import com.obrinex.robot.robotdata.ecoprotocol.data.NetInfo;
import com.obrinex.robot.robotdata.ecoprotocol.data.OTA;
import com.obrinex.robot.robotmanager.DeviceFactory;
import com.elnolor.lib_iot_client.robot.EcoRobotResponseListener;
import com.elnolor.lib_iot_client.robot.NewVersionInfo;

public class RobotInfoPresenter2 implements RobotInfoPresenter, SilenceControl {
    private static final int DOWNLOAD_TIMEOUT_MS = 600000;

    private RobotInfoListener listener;
    private Handler handler;
    private RobotDeviceBase device;
    /**
     * These defaults are non-null, so getNetInfo and getChargeState return an object before any
     * load; a successful load replaces them with whatever the response body holds.
     */
    private NetInfo netInfo = new NetInfo();
    private ChargeState chargeState = new ChargeState();
    /**
     * Holds 0 before any load. It becomes 1 after a successful net info load, after loadVersion or
     * after an accepted OTA push, and 2 after a failed net info load.
     */
    private int state = 0;
    /**
     * Holds the last OTA status accepted. Each accepted push replaces it and startUpgrade resets
     * it; while its result is 1000, notifyResult ignores further OTA pushes.
     */
    private OTA ota = new OTA();
    /**
     * Stays null until loadBattery succeeds or a CALCED_battery push arrives; while it is null,
     * getBatteryLevel returns -1.
     */
    private Battery battery;
    /**
     * Starts as an empty object rather than null, so getNewVersionInfo has a value before
     * fetchNewVersion completes; isVersionCurrent treats its empty version as not current.
     */
    private NewVersionInfo newVersionInfo = new NewVersionInfo();

    /**
     * Each flag mirrors whether its watchdog is posted, and the setters use it to ignore repeated
     * enable or disable calls so those calls never post a task twice.
     */
    private boolean downloadTimeoutRunning = false;
    private boolean upgradeCheckRunning = false;

    private UpgradeCheckTask upgradeCheckTask;
    private DownloadTimeoutTask downloadTimeoutTask;
    /**
     * Polling counts its runs from the last enable. The first run comes after 500 ms and each
     * later one 15 s apart, so run 12 falls at 0.5 + 11 × 15 = 165.5 s and ends polling with a
     * timeout.
     */
    private final int maxCheckCount = 12;
    private int checkCount = 0;
    /**
     * Either watchdog sets this when it expires, and only a successful startUpgrade clears it;
     * while it is set, notifyResult no longer re-arms either watchdog.
     */
    private boolean timedOut = false;

    /**
     * Runs only if the download watchdog is still posted ten minutes after being armed. It clears
     * the running flag so a later enable can post it again, then reports the upgrade as finished
     * with result 1000.
     */
    class DownloadTimeoutTask implements Runnable {
        DownloadTimeoutTask() {
        }

        @Override
        public void run() {
            Logger.log("OTA", "OtaDownloadingTimeoutTask called()");
            RobotInfoPresenter2.this.downloadTimeoutRunning = false;
            RobotInfoPresenter2.this.timedOut = true;
            RobotInfoPresenter2.this.ota.setResult(Integer.valueOf(1000));
            if (RobotInfoPresenter2.this.listener != null) {
                RobotInfoPresenter2.this.listener.onSuccess(RobotInfoListener.EVENT_UPDATE_RESULT);
            }
        }
    }

    // Polls the OTA state every 15 s while upgrading, up to maxCheckCount times.
    class UpgradeCheckTask implements Runnable {

        /**
         * Discards the getOta reply, so a poll changes this presenter's state only through
         * whatever OTA data later reaches notifyResult.
         */
        class NoOpOtaCallback implements ResultCallback<OTA> {
            NoOpOtaCallback() {
            }

            @Override
            public void onFail(int code, String msg) {
            }

            @Override
            public void onSuccess(RespHeader respHeader, BaseRespBody<OTA> baseRespBody) {
            }
        }

        UpgradeCheckTask() {
        }

        @Override
        public void run() {
            // The count is raised before the check, so the 12th run is the last one and never
            // reschedules.
            RobotInfoPresenter2.this.checkCount = RobotInfoPresenter2.this.checkCount + 1;
            Logger.log("OTA", "start task:" + RobotInfoPresenter2.this.checkCount);
            if (RobotInfoPresenter2.this.upgradeCheckRunning && RobotInfoPresenter2.this.checkCount < RobotInfoPresenter2.this.maxCheckCount) {
                // A new task object is stored so that setUpgradeCheckEnabled(false) removes the
                // pending instance rather than the one now running.
                RobotInfoPresenter2.this.upgradeCheckTask = RobotInfoPresenter2.this.new UpgradeCheckTask();
                if (RobotInfoPresenter2.this.handler == null) {
                    RobotInfoPresenter2.this.handler = new Handler(Looper.getMainLooper());
                }
                RobotInfoPresenter2.this.handler.postDelayed(RobotInfoPresenter2.this.upgradeCheckTask, 15000);
                RobotInfoPresenter2.this.device.getOta(new NoOpOtaCallback());
            }
            // This check does not depend on upgradeCheckRunning; on the 12th run it stops polling,
            // sets the result to 1000 and reports EVENT_UPDATE_RESULT.
            if (RobotInfoPresenter2.this.checkCount >= RobotInfoPresenter2.this.maxCheckCount) {
                Logger.log("OTA", "upgrading task timeout");
                RobotInfoPresenter2.this.upgradeCheckRunning = false;
                RobotInfoPresenter2.this.timedOut = true;
                RobotInfoPresenter2.this.ota.setResult(Integer.valueOf(1000));
                if (RobotInfoPresenter2.this.listener != null) {
                    RobotInfoPresenter2.this.listener.onSuccess(RobotInfoListener.EVENT_UPDATE_RESULT);
                }
            }
        }
    }

    @Override
    public boolean isSilenceSupported() {
        // Silence control is reported as unsupported, though setSilence and getSilence still send
        // their events.
        return false;
    }

    public RobotInfoPresenter2(String sn) {
        // The device is resolved once and every later call goes through it. The handler is on the
        // main looper, so both watchdog tasks run on the main thread.
        this.device = (RobotDeviceBase) DeviceFactory.getInstance().getRobotBySn(sn);
        this.handler = new Handler(Looper.getMainLooper());
    }

    private void notifyReady() {
        if (this.listener != null) {
            this.listener.onReady();
        }
    }

    @Override
    public void fetchNewVersion(Context context, String fwVer, String iotVer, String wkVer, String uiVer) {
        // Asks the device for the newest firmware for the current app language and the given
        // component versions. On success the result replaces newVersionInfo, which
        // getNewVersionInfo and isVersionCurrent then read.
        this.device.getNewVersionInfo(context, LanguageUtils.getLanguage(), fwVer, iotVer, wkVer, uiVer, new EcoRobotResponseListener<NewVersionInfo>() {
            @Override
            public void onErr(int code, String msg) {
                if (RobotInfoPresenter2.this.listener != null) {
                    RobotInfoPresenter2.this.listener.onError(RobotInfoListener.EVENT_GET_NEWEST_FW_VERSION, code, msg);
                }
            }

            @Override
            public void onResult(NewVersionInfo newVersionInfo) {
                RobotInfoPresenter2.this.newVersionInfo = newVersionInfo;
                if (RobotInfoPresenter2.this.listener != null) {
                    RobotInfoPresenter2.this.listener.onSuccess(RobotInfoListener.EVENT_GET_NEWEST_FW_VERSION);
                }
            }
        });
    }

    /**
     * Returns true only when a newest version is known and it matches, ignoring case, the firmware
     * version in the cached response header. For example, newest 1.2.0 against a header of 1.2.0
     * gives true, and against 1.1.9 gives false.
     */
    protected boolean isVersionCurrent() {
        if (this.newVersionInfo == null || TextUtils.isEmpty(this.newVersionInfo.version)) {
            return false;
        }
        // The header is checked by class name before the cast, so a missing or different object
        // yields false.
        Object respHeader = this.device.getDataHub().get("CALCED_resp_header");
        if (TypeUtils.isClassNamed(respHeader, RespHeader.class.getName()) && this.newVersionInfo.version.equalsIgnoreCase(((RespHeader) respHeader).getFwVer())) {
            return true;
        }
        return false;
    }

    /**
     * Arms or cancels the ten-minute download watchdog, and a call that matches the current state
     * does nothing. The task instance is reused, so once created it can be posted again after
     * being cancelled.
     */
    public void setDownloadTimeoutEnabled(boolean enabled) {
        if (this.downloadTimeoutRunning != enabled) {
            this.downloadTimeoutRunning = enabled;
            if (this.downloadTimeoutRunning) {
                if (this.downloadTimeoutTask == null) {
                    this.downloadTimeoutTask = new DownloadTimeoutTask();
                }
                this.handler.postDelayed(this.downloadTimeoutTask, 600000);
            } else if (!(this.handler == null || this.downloadTimeoutTask == null)) {
                this.handler.removeCallbacks(this.downloadTimeoutTask);
            }
            Logger.log("OTA", "start downloading timeout task:" + enabled);
        }
    }

    /**
     * Enabling resets checkCount, so each enable gets a fresh 12 runs with the first after 500 ms.
     * Disabling removes the pending task.
     */
    public void setUpgradeCheckEnabled(boolean enabled) {
        if (this.upgradeCheckRunning != enabled) {
            this.upgradeCheckRunning = enabled;
            Logger.log("OTA", "start task:" + enabled);
            if (this.upgradeCheckRunning) {
                this.checkCount = 0;
                if (this.upgradeCheckTask == null) {
                    this.upgradeCheckTask = new UpgradeCheckTask();
                }
                this.handler.postDelayed(this.upgradeCheckTask, 500);
                return;
            }
            if (!(this.handler == null || this.upgradeCheckTask == null)) {
                this.handler.removeCallbacks(this.upgradeCheckTask);
            }
        }
    }

    @Override
    public void setReadyListener(ReadyListener readyListener) {
        // Passing a ReadyListener that is not a RobotInfoListener throws ClassCastException here.
        this.listener = (RobotInfoListener) readyListener;
    }

    @Override
    public int getBatteryLevel() {
        // Returns -1 when no battery has arrived or its value is empty; a value that is not a
        // number makes parseInt throw NumberFormatException.
        if (this.battery == null || TextUtils.isEmpty(this.battery.getValue())) {
            return -1;
        }
        return Integer.parseInt(this.battery.getValue());
    }

    @Override
    public void loadBattery() {
        this.device.getBattery(new ResultCallback<Battery>() {
            @Override
            public void onSuccess(RespHeader respHeader, BaseRespBody<Battery> baseRespBody) {
                // The data is stored before the listener is notified, so the listener can read it
                // from inside onSuccess.
                RobotInfoPresenter2.this.battery = (Battery) baseRespBody.getData();
                if (RobotInfoPresenter2.this.listener != null) {
                    RobotInfoPresenter2.this.listener.onSuccess(RobotInfoListener.EVENT_GET_BATTERY);
                }
            }

            @Override
            public void onFail(int code, String msg) {
                if (RobotInfoPresenter2.this.listener != null) {
                    RobotInfoPresenter2.this.listener.onError(RobotInfoListener.EVENT_GET_BATTERY, code, msg);
                }
            }
        });
    }

    @Override
    public NewVersionInfo getNewVersionInfo() {
        return this.newVersionInfo;
    }

    @Override
    public boolean hasUpdate() {
        // Reads the generated_has_update flag from the device data hub. An absent entry gives
        // false, and a value that is not a Boolean fails the cast and also gives false;
        // notifyResult sets the flag to false after OTA result 0.
        Object stored = this.device.getDataHub().get("generated_has_update");
        if (stored == null) {
            return false;
        }
        try {
            return ((Boolean) stored).booleanValue();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public int getState() {
        return this.state;
    }

    @Override
    public void setSilence(boolean silence) {
        // Sends only the auto-switch field, 1 for silence and 0 otherwise. After a successful
        // write it reads OTA again and reports EVENT_SET_SILENCE whether that read succeeds or
        // fails, and it skips the read when no listener is set.
        OTA ota = new OTA();
        ota.setAutoSwitch(Integer.valueOf(silence ? 1 : 0));
        this.device.setOta(ota, new ResultCallback() {
            @Override
            public void onSuccess(RespHeader respHeader, BaseRespBody baseRespBody) {
                if (RobotInfoPresenter2.this.listener != null) {
                    RobotInfoPresenter2.this.device.getOta(new ResultCallback<OTA>() {
                        @Override
                        public void onSuccess(RespHeader respHeader, BaseRespBody<OTA> baseRespBody) {
                            RobotInfoPresenter2.this.listener.onSuccess(RobotInfoListener.EVENT_SET_SILENCE);
                        }

                        @Override
                        public void onFail(int code, String msg) {
                            RobotInfoPresenter2.this.listener.onSuccess(RobotInfoListener.EVENT_SET_SILENCE);
                        }
                    });
                }
            }

            @Override
            public void onFail(int code, String msg) {
                if (RobotInfoPresenter2.this.listener != null) {
                    RobotInfoPresenter2.this.listener.onError(RobotInfoListener.EVENT_SET_SILENCE, code, msg);
                }
            }
        });
    }

    @Override
    public void loadNetInfo() {
        this.device.getNetInfo(new ResultCallback<NetInfo>() {
            @Override
            public void onSuccess(RespHeader respHeader, BaseRespBody<NetInfo> baseRespBody) {
                // State and data are stored before notifying, so a listener that reads getState or
                // getNetInfo in the callback sees the new values.
                RobotInfoPresenter2.this.state = 1;
                RobotInfoPresenter2.this.netInfo = (NetInfo) baseRespBody.getData();
                if (RobotInfoPresenter2.this.listener != null) {
                    RobotInfoPresenter2.this.listener.onSuccess(RobotInfoListener.EVENT_NET_INFO);
                }
            }

            @Override
            public void onFail(int code, String msg) {
                if (RobotInfoPresenter2.this.listener != null) {
                    RobotInfoPresenter2.this.listener.onError(RobotInfoListener.EVENT_NET_INFO, code, msg);
                }
                // State becomes 2 only after onError returns, so a listener that reads getState
                // inside onError still sees the previous value.
                RobotInfoPresenter2.this.state = 2;
            }
        });
    }

    @Override
    public void notifyResult(int code, String key, Object data, Object value) {
        if (this.listener != null) {
            if (key.equals("CALCED_ota")) {
                // Once result 1000 has been set, by a watchdog or a failed start, OTA pushes are
                // ignored until startUpgrade replaces ota with a new object.
                if (this.ota != null && this.ota.getResult() != null && this.ota.getResult().intValue() == 1000) {
                    Logger.log("OTA", "ota.getResult()=1000");
                } else if (TypeUtils.isClassNamed(value, OTA.class.getName())) {
                    this.state = 1;
                    this.ota = (OTA) value;
                    Logger.log("OTA", "updateVM:" + this.ota.toString());
                    // On downloading, this arms the download watchdog unless a timeout has already
                    // occurred and reports progress. At progress 100 it swaps the download
                    // watchdog for status polling.
                    if (this.ota.getStatus().equals("downloading")) {
                        if (!this.timedOut) {
                            setDownloadTimeoutEnabled(true);
                        }
                        this.listener.onSuccess(RobotInfoListener.EVENT_UPDATE_PROGRESS);
                        if (this.ota.getProgress().intValue() == 100) {
                            setDownloadTimeoutEnabled(false);
                            if (!this.timedOut) {
                                setUpgradeCheckEnabled(true);
                            }
                        }
                    } else if (this.ota.getStatus().equals("failed")) {
                        // On failed, both watchdogs stop and the device's own result is reported
                        // unchanged.
                        setDownloadTimeoutEnabled(false);
                        setUpgradeCheckEnabled(false);
                        this.ota.setResult(this.ota.getResult());
                        this.listener.onSuccess(RobotInfoListener.EVENT_UPDATE_RESULT);
                    } else if (this.ota.getStatus().equals("done")) {
                        setDownloadTimeoutEnabled(false);
                        setUpgradeCheckEnabled(false);
                        // Result 0 clears the has-update flag and rebuilds newVersionInfo from the
                        // header's firmware version, so isVersionCurrent returns true while the
                        // header still shows that version.
                        if (this.ota.getResult().intValue() == 0) {
                            this.device.getDataHub().put("generated_has_update", Boolean.valueOf(false));
                            this.newVersionInfo = new NewVersionInfo();
                            Object respHeader = this.device.getDataHub().get("CALCED_resp_header");
                            if (TypeUtils.isClassNamed(respHeader, RespHeader.class.getName())) {
                                this.newVersionInfo.version = ((RespHeader) respHeader).getFwVer();
                            }
                        }
                        this.ota.setResult(this.ota.getResult());
                        this.listener.onSuccess(RobotInfoListener.EVENT_UPDATE_RESULT);
                    } else if (this.ota.getStatus().equals("upgrading")) {
                        setDownloadTimeoutEnabled(false);
                        if (!this.timedOut) {
                            setUpgradeCheckEnabled(true);
                        }
                        this.ota.setProgress(Integer.valueOf(100));
                        this.listener.onSuccess(RobotInfoListener.EVENT_UPDATE_PROGRESS);
                    }
                }
            } else if (key.equals("CALCED_battery")) {
                // Battery and charge-state pushes only replace the cache and send no event;
                // listeners see them on their next getter call.
                if (value instanceof Battery) {
                    this.battery = (Battery) value;
                }
            } else if (key.equals("CALCED_chargestate") && (value instanceof ChargeState)) {
                this.chargeState = (ChargeState) value;
            }
        }
    }

    @Override
    public OTA getOta() {
        return this.ota;
    }

    @Override
    public String getVersion() {
        // Returns the firmware version from the cached response header, or null when the hub holds
        // no header of that class.
        Object respHeader = this.device.getDataHub().get("CALCED_resp_header");
        if (TypeUtils.isClassNamed(respHeader, RespHeader.class.getName())) {
            return ((RespHeader) respHeader).getFwVer();
        }
        return null;
    }

    @Override
    public void loadVersion() {
        // Makes no request, because getVersion reads the header when called; this only sets state
        // to 1 and signals EVENT_GET_VERSION.
        this.state = 1;
        if (this.listener != null) {
            this.listener.onSuccess(RobotInfoListener.EVENT_GET_VERSION);
        }
    }

    @Override
    public ChargeState getChargeState() {
        return this.chargeState;
    }

    @Override
    public void startUpgrade() {
        // Replacing ota first clears any result of 1000 so that notifyResult accepts pushes again;
        // the request object carries only the start action.
        this.ota = new OTA();
        OTA ota = new OTA();
        ota.setAct("start");
        this.device.ota(ota, new ResultCallback() {
            @Override
            public void onSuccess(RespHeader respHeader, BaseRespBody baseRespBody) {
                if (RobotInfoPresenter2.this.listener != null) {
                    RobotInfoPresenter2.this.listener.onSuccess(RobotInfoListener.EVENT_START_UPDATE);
                }
                // Because timedOut is cleared just before the check, the download watchdog is
                // armed after every successful start.
                RobotInfoPresenter2.this.timedOut = false;
                if (!RobotInfoPresenter2.this.timedOut) {
                    RobotInfoPresenter2.this.setDownloadTimeoutEnabled(true);
                }
            }

            @Override
            public void onFail(int code, String msg) {
                // A failure is ignored when pushes already show downloading. Otherwise polling
                // stops and result 1000 is reported.
                if (RobotInfoPresenter2.this.ota == null || !"downloading".equals(RobotInfoPresenter2.this.ota.getStatus())) {
                    RobotInfoPresenter2.this.setUpgradeCheckEnabled(false);
                    Logger.log("OTA", "ecoProtRobot.ota onFail:");
                    RobotInfoPresenter2.this.ota.setResult(Integer.valueOf(1000));
                    if (RobotInfoPresenter2.this.listener != null) {
                        RobotInfoPresenter2.this.listener.onSuccess(RobotInfoListener.EVENT_UPDATE_RESULT);
                    }
                }
            }
        });
    }

    @Override
    public UpdateStatus2 getRobotInfo() {
        // Returns robot_info from the device data map when it is an UpdateStatus2 and otherwise a
        // new NormalUpdateStatus, so the result is never null.
        Object robotInfo = this.device.getDataMap().get("robot_info");
        if (robotInfo instanceof UpdateStatus2) {
            return (UpdateStatus2) robotInfo;
        }
        return new NormalUpdateStatus();
    }

    @Override
    public NetInfo getNetInfo() {
        return this.netInfo;
    }

    @Override
    public void loadChargeState() {
        this.device.getChargeState(new ResultCallback<ChargeState>() {
            @Override
            public void onSuccess(RespHeader respHeader, BaseRespBody<ChargeState> baseRespBody) {
                // The data is stored before the listener is notified, so getChargeState already
                // returns it inside onSuccess.
                RobotInfoPresenter2.this.chargeState = (ChargeState) baseRespBody.getData();
                if (RobotInfoPresenter2.this.listener != null) {
                    RobotInfoPresenter2.this.listener.onSuccess(RobotInfoListener.EVENT_GET_CHARGE_STATE);
                }
            }

            @Override
            public void onFail(int code, String msg) {
                if (RobotInfoPresenter2.this.listener != null) {
                    RobotInfoPresenter2.this.listener.onError(RobotInfoListener.EVENT_GET_CHARGE_STATE, code, msg);
                }
            }
        });
    }

    /**
     * Does nothing; cached values and both watchdogs stay as they are.
     */
    @Override
    public void reset() {
    }

    /**
     * Makes no device request and reports EVENT_GET_SILENCE at once.
     */
    @Override
    public void getSilence() {
        if (this.listener != null) {
            this.listener.onSuccess(RobotInfoListener.EVENT_GET_SILENCE);
        }
    }

    /**
     * Cancels both watchdogs so that no pending task runs later, sets result 1000 or notifies the
     * listener.
     */
    @Override
    public void release() {
        setDownloadTimeoutEnabled(false);
        setUpgradeCheckEnabled(false);
    }
}
