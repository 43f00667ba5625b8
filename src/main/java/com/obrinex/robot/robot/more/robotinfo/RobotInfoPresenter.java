/*
 * Contract for the robot info screen's presenter. The load calls fetch firmware version, network
 * info, battery and charge state, and the get calls return the last values held. fetchNewVersion
 * and startUpgrade drive a firmware update. Through RobotSessionListener it also takes a ready
 * listener, pushed results and a release call.
 */
package com.obrinex.robot.robot.more.robotinfo;

import android.content.Context;

import com.obrinex.robot.common.RobotSessionListener;
import com.obrinex.robot.robot.more.robotinfo.ota.UpdateStatus2;
import com.obrinex.robot.robotdata.ecoprotocol.data.ChargeState;
import com.obrinex.robot.robotdata.ecoprotocol.data.NetInfo;
import com.obrinex.robot.robotdata.ecoprotocol.data.OTA;
import com.elnolor.lib_iot_client.robot.NewVersionInfo;

public interface RobotInfoPresenter extends RobotSessionListener {

    /**
     * 拉取新版本
     */
    void fetchNewVersion(Context context, String productId, String packageId, String fwType, String fwCid);

    int getBatteryLevel();

    void loadBattery();

    boolean isSilenceSupported();

    void reset();

    NewVersionInfo getNewVersionInfo();

    boolean hasUpdate();

    int getState();

    void loadNetInfo();

    OTA getOta();

    String getVersion();

    void loadVersion();

    ChargeState getChargeState();

    void startUpgrade();

    UpdateStatus2 getRobotInfo();

    NetInfo getNetInfo();

    void loadChargeState();
}
