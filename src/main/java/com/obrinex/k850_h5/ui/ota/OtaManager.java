/*
 * Checks a robot's firmware update status and, when no update is already running, asks the server
 * for newer firmware, handing the answer to an OtaUpdateManager along with listeners that read
 * charging and battery state from the bridge's protocol cache. checkUpgrade has to run first,
 * because it creates the manager in upgrader and triggers the query whose result fills ota;
 * isUpdateRequired reads both. The ready flag is shared across the asynchronous callbacks. Each
 * check sets it to true, and it is cleared when a request fails or the user ignores an offered
 * update. The last firmware version seen is stored per device name in shared preferences.
 */
package com.obrinex.k850_h5.ui.ota;

import android.text.TextUtils;

import com.obrinex.k850_h5.ui.base.ResultCallback;
import com.obrinex.k850_h5.ui.bean.OTA;
import com.obrinex.k850_h5.ui.common.DeviceProfile;
import com.obrinex.k850_h5.ui.common.ProtocolApi;
import com.obrinex.k850_h5.ui.h5bridge.h5robot.H5BaseRobotActivity;
import com.obrinex.k850_h5.ui.h5bridge.h5robot.Robot;
import com.obrinex.k850_h5.ui.utils.TypeChecks;
import com.obrinex.module_platform.protocol.DataSender;
import com.obrinex.module_platform.protocol.ecoprotocol.RespHeader;
import com.obrinex.module_sdk.bean.robotbean.Battery;
import com.obrinex.module_sdk.bean.robotbean.ChargeState;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.obrinex.webview.jsbridge.ResponseCallback;
import com.elnolor.lib_iot_client.robot.EcoRobotResponseListener;
import com.elnolor.lib_iot_client.robot.NewVersionInfo;
import app.language.LanguageUtils;
import logging.Logger;
import prefs.SpUtil;
import toast.ToastUtil;

public class OtaManager {
    private static final String TAG = "OTAManager";
    private boolean started = false;
    /**
     * Set to true at the start of every checkUpgrade; isUpdateRequired falls back to its negation
     * for states other than 101 and 103.
     */
    protected boolean ready = true;

    protected ProtocolApi otaService;
    protected DeviceProfile robot;
    protected OtaUpdateManager upgrader;
    protected OTA ota;
    protected DataSender protocol;
    protected Robot bridge;
    protected H5BaseRobotActivity activity;

    public OtaManager(ProtocolApi otaService, DeviceProfile robot, Robot bridge, H5BaseRobotActivity activity, int layoutResID) {
        this.otaService = otaService;
        this.robot = robot;
        this.bridge = bridge;
        this.activity = activity;
    }


    /**
     * On first sight the version is simply stored; afterwards a non-empty version that differs
     * from the stored one shows a localized toast and replaces it. For example, stored "1.0" with
     * current "1.1" gives a toast and saves "1.1"; an empty current version changes nothing.
     */
    protected void checkAndSaveVersion(String currentVersion){
        String preVersion = SpUtil.getString(activity,robot.deviceInfo.name,
                "key_robot_version",null);
        Logger.debug(TAG, "*** save version: " + preVersion);

        if(TextUtils.isEmpty(preVersion)){
            Logger.debug(TAG, "*** save " + currentVersion + " version");
            SpUtil.putString(activity,robot.deviceInfo.name, "key_robot_version", currentVersion);
        }else{
            Logger.debug(TAG, "*** check current version: " + currentVersion);
            if(!TextUtils.isEmpty(currentVersion) && !currentVersion.equals(preVersion)){
                ToastUtil.show(activity,MultiLangBuilder.getInstance().getString(
                        "robotlanid_10260"));
                SpUtil.putString(activity,robot.deviceInfo.name,"key_robot_version",currentVersion);
            }
        }
    }

    /**
     * Each call replaces upgrader with a fresh manager before the asynchronous OTA query. An
     * update already in progress goes straight to the manager, while an idle device moves on to
     * the new-version lookup and the version save.
     */
    public void checkUpgrade(final ResponseCallback callback) {
        final OtaUpdateManager manager = new OtaUpdateManager(activity);
        upgrader = manager;

        ready = true;
        otaService.getOta(new ResultCallback<OTA>() {
            @Override
            public void onFail(int errno, String error) {
                ready = false;

                ToastUtil.showError(activity,MultiLangBuilder.getInstance().getString(
                        "hint_timeout_request"));
            }

            @Override
            public void onSuccess(OTA ota) {
                OtaManager.this.ota = ota;
                if (OtaUpdateManager.isUpdating(ota)) {
                    manager.handleOtaStatus(ota);
                } else {
                    // The current firmware version comes from the response header cached in the
                    // protocol under this key.
                    RespHeader header = (RespHeader) bridge.getProtocol().getCache().get("CALCED_resp_header");
                    String version = header.getFwVer();
                    queryNewVersion(manager,version);
                    checkAndSaveVersion(version);
                }
            }
        });
    }

    /**
     * Sends the app language, the current version and the device's server URL, region and name. On
     * a result, the manager gets the version info plus a choice listener and a result listener,
     * and only then is updateState(false) called.
     */
    protected void queryNewVersion(final OtaUpdateManager manager,final String version){
        otaService.getLatestFirmware(activity, LanguageUtils.getAppLanguage(),version, robot.serverUrl, robot.region, robot.deviceInfo.name, new EcoRobotResponseListener<NewVersionInfo>() {
            @Override
            public void onResult(NewVersionInfo newVersionInfo) {

                manager.handleNewVersionWithCallback(newVersionInfo, version,new OtaUpdateManager.UpdateChoiceListener() {
                    @Override
                    public void onIgnore() {
                        ready = false;
                        updateState(true);
                    }

                    @Override
                    public void onUpdate() {
                        // Choosing to update closes the hosting activity.
                        activity.finish();
                    }
                },new OtaUpdateManager.UpdateResultListener() {
                    @Override
                    public boolean isUpdateAllowed() {
                        // Allows the update only when the cached charge state is a ChargeState
                        // whose isCharging equals 1; a missing entry, another type or any other
                        // value gives false.
                        Object charging = bridge.getProtocol().getCache().get("CALCED_chargestate");
                        // The exact class-name test guards the casts below against a different
                        // object stored under the same key.
                        boolean chBool = TypeChecks.isClassNamed(charging, ChargeState.class.getName());
                        ChargeState chargeState = null;
                        if(chBool){
                            chargeState = (ChargeState) bridge.getProtocol().getCache().get("CALCED_chargestate");
                        }

                        return (!chBool) || (chargeState == null) || (chargeState.getIsCharging() == null) || (chargeState.getIsCharging() != 1) ?
                                false:true;
                    }

                    @Override
                    public int getMinBattery() {
                        // Returns the cached Battery value as an int, or 0 when the entry is
                        // missing, of another type or has no value; for example, a value of 45
                        // returns 45.
                        Object batteryObj = bridge.getProtocol().getCache().get("CALCED_battery");
                        boolean batBool = TypeChecks.isClassNamed(batteryObj,Battery.class.getName());
                        Battery battery = null;
                        if(batBool){
                            battery = (Battery) bridge.getProtocol().getCache().get("CALCED_battery");
                        }
                        return
                        (!batBool || battery == null|| battery.getValue() == null)?0:Integer.valueOf(battery.getValue());
                    }
                });

                updateState(false);
            }

            @Override
            public void onErr(int i, String s) {

                ready = false;
                updateState(true);

            }
        });
    }

    /**
     * Without an OTA status or a manager the answer is false. State 101 forces true and 103 forces
     * false, while every other state, 102 included, returns !ready.
     */
    protected boolean isUpdateRequired() {
        if ((ota == null) || (upgrader == null)) {
            return false;
        }
        if(upgrader.getUpdateState() == 101){
            return true;
        }else if(upgrader.getUpdateState() == 103){
            return false;
        }

        if (upgrader.getUpdateState() == 102) {
            return !ready;
        }
        return !ready;

    }

    protected void updateState(boolean error){
        isUpdateRequired();
    }

}
