package com.obrinex.u2.module.ota;

import com.elnolor.lib_iot_client.robot.NewVersionInfo;
import com.obrinex.u2.robotdata.ecoprotocol.data.OTA;
import com.obrinex.u2.ui.MainActivity;
import com.obrinex.u2.update.OtaUpdateManager;

/**
 * The u2 entry screen's firmware check (OtaManager) under the names it calls: the update prompt of
 * OtaUpdateManager. Its states are OtaUpdateManager's (101 checking, 102 tip shown, 103 forced).
 */
public class OtaModule extends OtaUpdateManager {

    /** What the user chose in the optional update prompt: ignore it, or go to the update page. */
    public interface OtaActionListener {
        void onSkip();

        void onExit();
    }

    public interface OtaBatteryListener {
        boolean isCharging();

        int getBatteryLevel();
    }

    public OtaModule(MainActivity activity) {
        super(activity);
    }

    public static boolean isUpgrading(OTA info) {
        return isOtaUpgrading(info);
    }

    /** An update under way: its progress page. */
    public void showOtaProgress(OTA info) {
        handleOtaStatus(info);
    }

    public void handleNewVersion(NewVersionInfo info, String version, final OtaActionListener action, final OtaBatteryListener battery) {
        handleVersionCheck(info, version, new UpdateDialogListener() {
            @Override
            public void onIgnore() {
                action.onSkip();
            }

            @Override
            public void onCheck() {
                action.onExit();
            }
        }, new UpdateCondition() {
            @Override
            public boolean isChargeStateReady() {
                return battery.isCharging();
            }

            @Override
            public int getBatteryLevel() {
                return battery.getBatteryLevel();
            }
        });
    }

    public int getState() {
        return getUpdateState();
    }
}
