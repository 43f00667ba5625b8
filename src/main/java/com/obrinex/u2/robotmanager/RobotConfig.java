/*
 * Holds per-robot configuration strings and device info, and derives the name shown for the
 * device.
 */
package com.obrinex.u2.robotmanager;

import android.text.TextUtils;

import com.obrinex.robot.multilang.Language;
import com.elnolor.lib_iot_client.IOTDeviceInfo;

public class RobotConfig {
    public boolean enabled = false;
    public String locale;
    public String brand;
    public String region;
    public String category;
    public String model;
    public String series;
    public Language [] languages=Language.allLang();
    public IOTDeviceInfo deviceInfo;

    /**
     * Falls back to a fixed default name when deviceInfo is null or its deviceName is null or
     * empty.
     */
    public String getDeviceName() {
        if(deviceInfo == null) {
            return "DEEBOT";
        }
        return TextUtils.isEmpty(deviceInfo.deviceName) ?
                "DEEBOT" :
                deviceInfo.deviceName;
    }
}
