/*
 * Holds robot info screen state for the robot found by serial number: firmware version, network
 * info, battery, charge state and OTA update status. Most load methods first read the device's
 * data cache and report to the listener at once on a hit. On a miss they send a properties request
 * whose success handler does nothing, so the value only lands when notifyResult receives the
 * matching key. startUpgrade sends the start command and arms a 10-minute timer. notifyResult
 * swaps that for a 3-minute timer while upgrading and cancels both on done or failed.
 * setReadyListener must be called before any callbacks reach the view.
 */
package com.obrinex.robot.robot.more.robotinfo;

import android.content.Context;
import android.text.TextUtils;

import com.obrinex.common_utils.utils.lang.LanguageUtils;
import com.obrinex.log_system.logging.Logger;
import com.obrinex.robot.alipush.AbstractRobotDevice;
import com.obrinex.robot.alipush.ResponseUtils;
import com.obrinex.robot.common.ReadyListener;
import com.obrinex.robot.map.ResultCallback;
import com.obrinex.robot.robot.more.robotinfo.ota.NormalUpdateStatus;
import com.obrinex.robot.robot.more.robotinfo.ota.UpdateStatus2;
import com.obrinex.robot.robot.module.util.TypeUtils;
import com.obrinex.robot.robotdata.ecoprotocol.api.BaseRespBody;
import com.obrinex.robot.robotdata.ecoprotocol.api.RespHeader;
import com.obrinex.robot.robotdata.ecoprotocol.data.Battery;
import com.obrinex.robot.robotdata.ecoprotocol.data.ChargeState;
import com.obrinex.robot.robotdata.ecoprotocol.data.NetInfo;
import com.obrinex.robot.robotdata.ecoprotocol.data.OTA;
import com.obrinex.robot.robotmanager.DeviceFactory;
import com.obrinex.robot.util.TaskScheduler;
import com.elnolor.lib_iot_client.robot.EcoRobotResponseListener;
import com.elnolor.lib_iot_client.robot.NewVersionInfo;

import java.util.TimerTask;

public class RobotInfoPresenterImpl implements RobotInfoPresenter, SilenceControl {

    /**
     * Armed in notifyResult when the status becomes "upgrading", which also cancels otaTimer;
     * 3*60*1000 = 180000 ms.
     */
    private static final long UPGRADE_TIMEOUT_MS = 3 * 60 * 1000; //升级时进度固定为100，在此时间内未收到消息时，进行错误处理。
    /**
     * Armed by startUpgrade once the start command succeeds; 10*60*1000 = 600000 ms.
     */
    private static final long MANUAL_TIMEOUT_MS = 10 * 60 * 1000; //10分钟手动超时

    private AbstractRobotDevice dataManager;
    /**
     * Starts as an empty instance so getNetInfo returns non-null before notifyResult replaces it.
     */
    private NetInfo netInfo=new NetInfo();
    /**
     * 0 until a response header or OTA report is seen, then 1; no shown code sets it back to 0.
     */
    private int state = 0;
    /**
     * Null until setReadyListener runs; every callback checks it, and notifyResult returns early
     * when it is null.
     */
    private RobotInfoListener view;
    private String firmwareVersion;
    /**
     * Starts non-null so notifyResult can write its version field on a successful "done" even
     * before fetchNewVersion has answered.
     */
    private NewVersionInfo newVersionInfo=new NewVersionInfo();
    private OTA ota=new OTA();
    private Battery battery;
    private ChargeState chargeState;
    /**
     * Each is created on first need and reused; otaTimer covers the whole update from the start
     * command, upgradeTimer covers only the upgrading phase.
     */
    private TaskScheduler otaTimer, upgradeTimer;
    /**
     * Once OtaTimeoutTask sets this flag, later "downloading" progress is no longer reported.
     * startUpgrade clears it.
     */
    private boolean otaTimedOut = false;

    public RobotInfoPresenterImpl( String sn) {
        // The cast throws ClassCastException if the device registered under this serial is not an
        // AbstractRobotDevice.
        dataManager = (AbstractRobotDevice) DeviceFactory.getInstance().getRobotBySn(sn);
    }

    @Override
    public void fetchNewVersion(Context context, String pkgId, String productId, String fwType, String fwCid) {
        // The language is read at call time; the answer replaces newVersionInfo, and either
        // outcome is reported under "GET_NEWEST_FW_VERSION".
        dataManager.getLatestFirmwareInfo(context, LanguageUtils.getLanguage(), pkgId, productId, fwType, fwCid, new EcoRobotResponseListener<NewVersionInfo>() {
            @Override
            public void onResult(NewVersionInfo newVersionInfo) {
                RobotInfoPresenterImpl.this.newVersionInfo = newVersionInfo;
                if (RobotInfoPresenterImpl.this.view != null) {
                    RobotInfoPresenterImpl.this.view.onSuccess("GET_NEWEST_FW_VERSION");
                }
            }

            @Override
            public void onErr(int i, String s) {
                if (RobotInfoPresenterImpl.this.view != null) {
                    RobotInfoPresenterImpl.this.view.onError("GET_NEWEST_FW_VERSION", i, s);
                }
            }
        });
    }

    @Override
    public void setReadyListener(ReadyListener readyListener) {
        // The cast throws ClassCastException if the listener passed is not a RobotInfoListener.
        view = (RobotInfoListener) readyListener;
    }

    @Override
    public void reset() {

    }

    @Override
    public void release() {
        // Cancels both timers so a pending OtaTimeoutTask does not post UPDATE_RESULT after the
        // screen is gone.
        if (otaTimer != null) {
            otaTimer.cancelTask();
        }
        if (upgradeTimer != null) {
            upgradeTimer.cancelTask();
        }
    }

    @Override
    public int getBatteryLevel() {
        // No battery yet or an empty value gives 0; otherwise the text is parsed, e.g. "85" gives
        // 85, and non-numeric text throws NumberFormatException.
        if (battery == null || TextUtils.isEmpty(battery.getValue())) {
            return 0;
        }
        return Integer.parseInt(battery.getValue());
    }

    @Override
    public void loadBattery() {
        // A cache hit reports GET_BATTERY at once. On a miss, a later "CALCED_battery" push in
        // notifyResult stores the value without notifying the view, and only a failed request
        // reports an error, with code 0.
        Object object = dataManager.getDataCache().getValue("CALCED_battery");
        if (TypeUtils.isClassNamed(object, Battery.class.getName())) {
            battery = (Battery) object;
            if (view != null) {
                view.onSuccess("GET_BATTERY");
            }
        } else {
            dataManager.getPropertiesRequest(new ResultCallback() {
                @Override
                public void onSuccess(RespHeader respHeader, BaseRespBody baseRespBody) {

                }

                @Override
                public void onFail(int i, String s) {
                    if (view != null) {
                        view.onError("GET_BATTERY", 0, "");
                    }
                }
            });
        }
    }

    @Override
    public NewVersionInfo getNewVersionInfo() {
        return newVersionInfo;
    }

    @Override
    public boolean hasUpdate() {
        // A missing value gives false, and a non-Boolean value makes the cast throw, which is
        // caught and printed, leaving false.
        Object object = dataManager.getDataCache().getValue("generated_has_update");
        boolean hasUpdate = false;
        if (object != null) {
            try {
                hasUpdate = (Boolean) object;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return hasUpdate;
    }

    @Override
    public int getState() {
        return state;
    }

    @Override
    public void setSilence(boolean isSilent) {
        // Sends an OTA object with only autoSwitch set: true becomes 1 and false becomes 0.
        OTA ota = new OTA();
        ota.setAutoSwitch(isSilent ? 1 : 0);
        dataManager.setOta(ota, new ResultCallback() {
            @Override
            public void onSuccess(RespHeader respHeader, BaseRespBody baseRespBody) {
                if (view != null) {
                    view.onSuccess("SET_SILENCE");
                }
            }

            @Override
            public void onFail(int i, String s) {
                if (view != null) {
                    view.onError("SET_SILENCE", i, s);
                }
            }
        });
    }

    @Override
    public void loadNetInfo() {
        // No cache check here; the network info itself arrives through the "CALCED_netinfo" key in
        // notifyResult, and a failed request is ignored.
        dataManager.getPropertiesRequest(new ResultCallback() {
            @Override
            public void onSuccess(RespHeader respHeader, BaseRespBody baseRespBody) {
                // Reports an error when the response message has no "Ota" field
                if (baseRespBody != null && !TextUtils.isEmpty(baseRespBody.getMsg()) && !ResponseUtils.hasDataField(baseRespBody.getMsg(), "Ota")) {
                    if (view != null) {
                        // The body's code is parsed as an integer, so a non-numeric code throws
                        // NumberFormatException.
                        view.onError("NET_INFO", Integer.parseInt(baseRespBody.getCode()), "");
                    }
                }
            }

            @Override
            public void onFail(int i, String s) {

            }
        });
    }

    @Override
    public void notifyResult(int code, String key, Object data, Object value) {
        // Returning here means values pushed before setReadyListener are dropped, not stored.
        if (view == null) {
            return;
        }
        if (key.equals("CALCED_netinfo")) {
            // Each branch checks the value's class name before casting; a value of any other type
            // leaves the field unchanged.
            if (TypeUtils.isClassNamed(value, NetInfo.class.getName())) {
                netInfo = (NetInfo) value;
                if (view != null) {
                    view.onSuccess("NET_INFO");
                }
            }
        } else if (key.equals("CALCED_resp_header")) {
            if (TypeUtils.isClassNamed(value, RespHeader.class.getName())) {
                RespHeader respHeader = (RespHeader) value;
                // Unlike loadVersion, this path reports GET_VERSION even when the version string
                // is empty.
                firmwareVersion = respHeader.getFwVer();
                state = 1;
                if (view != null) {
                    view.onSuccess("GET_VERSION");
                }
            }
        } else if (key.equals("CALCED_battery")){
            if(TypeUtils.isClassNamed(value, Battery.class.getName())) {
                battery = (Battery) value;
            }
        } else if (key.equals("CALCED_chargestate")) {
            if(TypeUtils.isClassNamed(value, ChargeState.class.getName())) {
                chargeState = (ChargeState) value;
            }
        }else if (key.equals("CALCED_ota")) {
            if (TypeUtils.isClassNamed(value, OTA.class.getName())) {
                state = 1;
                ota = (OTA) value;
                if (ota.getStatus().equals("downloading")) {
                    // After OtaTimeoutTask has fired, downloading reports still replace ota, but
                    // the view is no longer told.
                    if(!otaTimedOut){
                        view.onSuccess("UPDATE_PROGRESS");
                    }
                } else if (ota.getStatus().equals("failed")) {
                    if (otaTimer != null) {
                        otaTimer.cancelTask();
                    }
                    if(upgradeTimer!=null){
                        upgradeTimer.cancelTask();
                    }
                    ota.setResult(ota.getResult());
                    view.onSuccess("UPDATE_RESULT");
                } else if (ota.getStatus().equals("done")) {
                    if (otaTimer != null) {
                        otaTimer.cancelTask();
                    }
                    if(upgradeTimer!=null){
                        upgradeTimer.cancelTask();
                    }
                    // Result 0 means success, so the version reported by the robot becomes the
                    // known newest version.
                    if(ota.getResult()==0){
                        newVersionInfo.version=ota.getCver();
                    }
                    ota.setResult(ota.getResult());
                    view.onSuccess("UPDATE_RESULT");
                } else if (ota.getStatus().equals("upgrading")) {
                    if (otaTimer != null) {
                        otaTimer.cancelTask();
                    }
                    // Each "upgrading" report schedules another OtaTimeoutTask on the same
                    // scheduler.
                    if (upgradeTimer == null) {
                        upgradeTimer = new TaskScheduler();
                    }
                    upgradeTimer.scheduleDelayed(new OtaTimeoutTask(), UPGRADE_TIMEOUT_MS);
                    // Progress is pinned at 100 during upgrading, since downloading has ended.
                    ota.setProgress(100);
                    view.onSuccess("UPDATE_PROGRESS");
                }
            }
        }
    }


    @Override
    public OTA getOta() {
        return ota;

    }

    @Override
    public String getVersion() {
        return firmwareVersion;
    }

    @Override
    public void loadVersion() {

        // A cached header reports GET_VERSION only when its version is non-empty. On a miss, the
        // answer comes through the "CALCED_resp_header" branch of notifyResult.
        Object stored = dataManager.getDataCache().getValue("CALCED_resp_header");
        if (TypeUtils.isClassNamed(stored, RespHeader.class.getName())) {
            state = 1;
            RespHeader respHeader = (RespHeader) stored;
            firmwareVersion = respHeader.getFwVer();
            if (!TextUtils.isEmpty(firmwareVersion)) {
                if (view != null) {
                    view.onSuccess("GET_VERSION");
                }
            }
        } else {
            dataManager.getPropertiesRequest(new ResultCallback() {
                @Override
                public void onSuccess(RespHeader respHeader, BaseRespBody baseRespBody) {
                }

                @Override
                public void onFail(int i, String s) {

                }
            });
        }

    }

    @Override
    public ChargeState getChargeState() {
        return chargeState;
    }

    @Override
    public void startUpgrade() {
        OTA ota=new OTA();
        ota.setAct("start");
        // Cleared before sending so downloading progress reaches the view again after an earlier
        // timeout.
        otaTimedOut = false;
        dataManager.sendOta(ota, new ResultCallback<OTA>() {
            @Override
            public void onSuccess(RespHeader respHeader, BaseRespBody<OTA> baseRespBody) {
                if(otaTimer==null){
                    otaTimer = new TaskScheduler();
                }
                otaTimer.scheduleDelayed(new OtaTimeoutTask(),MANUAL_TIMEOUT_MS);
            }

            @Override
            public void onFail(int i, String s) {
                // 1000 is the same result code OtaTimeoutTask sets, so the view sees a failed send
                // and a timeout the same way.
                RobotInfoPresenterImpl.this.ota.setResult(1000);
                if(view!=null){
                    view.onSuccess("UPDATE_RESULT");
                }
            }
        });
    }

    @Override
    public UpdateStatus2 getRobotInfo() {
        // A missing or differently typed "robot_info" entry yields a new NormalUpdateStatus on
        // each call.
        Object object = dataManager.getDataMap().get("robot_info");
        UpdateStatus2 updateStatus;
        if (object instanceof UpdateStatus2) {
            updateStatus = (UpdateStatus2) object;

        } else {
            updateStatus = new NormalUpdateStatus();
        }
        return updateStatus;
    }

    @Override
    public NetInfo getNetInfo() {
        return netInfo;
    }

    @Override
    public void loadChargeState() {
        // Same flow as loadBattery: a cache hit reports GET_CHARGE_STATE, and a later
        // "CALCED_chargestate" push is stored silently.
        Object stored = dataManager.getDataCache().getValue("CALCED_chargestate");
        if (TypeUtils.isClassNamed(stored, ChargeState.class.getName())) {
            ChargeState chargeState = (ChargeState) stored;
            this.chargeState = chargeState;
            if (view != null) {
                view.onSuccess("GET_CHARGE_STATE");
            }
        } else {
            dataManager.getPropertiesRequest(new ResultCallback() {
                @Override
                public void onSuccess(RespHeader respHeader, BaseRespBody baseRespBody) {

                }

                @Override
                public void onFail(int i, String s) {
                    if (view != null) {
                        view.onError("GET_CHARGE_STATE", 0, "");
                    }
                }
            });
        }
    }

    /**
     * Shared by both timers: marks the update timed out, sets result 1000 on the current ota and
     * reports UPDATE_RESULT.
     */
    class OtaTimeoutTask extends TimerTask {

        @Override
        public void run() {
            Logger.f("OTA", "ota manual timeout");
            otaTimedOut = true;
            ota.setResult(1000);
            if (view != null) {
                view.onSuccess("UPDATE_RESULT");
            }
        }
    }

    @Override
    public void getSilence() {
        if (view != null) {
            view.onSuccess("GET_SILENCE");
        }
    }

    @Override
    public boolean isSilenceSupported() {
        // Always false, whatever the robot reports.
        return false;
    }
}
