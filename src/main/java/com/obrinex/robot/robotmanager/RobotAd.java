package com.obrinex.robot.robotmanager;

import com.elnolor.lib_iot_client.IOTDeviceInfo;
import com.obrinex.robot.multilang.Language;

/**
 * What a robot screen knows of its robot, filled from the device list entry: serial number, model
 * class (mid, which also picks the robot's ads), logic id, shown name and languages.
 */
public class RobotAd {
    public String sn;
    public String mid;
    public String appLogicId;
    public String name;
    public IOTDeviceInfo deviceInfo;
    public Language[] languages = Language.allLang();

    /** The registry and the work log know a robot by its serial number. */
    public String getDeviceId() {
        return sn;
    }

    /** The model class that the cloud files the robot's logs under. */
    public String getDeviceType() {
        return mid;
    }

    public String getRobotType() {
        return getDeviceType();
    }
}
