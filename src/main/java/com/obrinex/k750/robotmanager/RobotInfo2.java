/*
 * Mutable holder of one robot's identity fields and its IOTDeviceInfo, with a languages array
 * filled from Language.allLang when an instance is created.
 */
package com.obrinex.k750.robotmanager;

import android.text.TextUtils;

import com.obrinex.robot.multilang.Language;
import com.elnolor.lib_iot_client.IOTDeviceInfo;

public class RobotInfo2 {
    public boolean enabled = false;
    public String appLogicId;
    public String name;
    public String resource;
    public String version;
    public String model;
    public String token;
    public IOTDeviceInfo deviceInfo;
    public Language[] languages = Language.allLang();

    /**
     * Falls back to DEEBOT when deviceInfo is null or when its deviceName is null or empty, since
     * TextUtils.isEmpty treats both as empty.
     */
    public String getDisplayName(){
        if (deviceInfo == null){
            return "DEEBOT";
        }else {
            if (TextUtils.isEmpty(deviceInfo.deviceName)){
                return "DEEBOT";
            }else {
                return deviceInfo.deviceName;
            }
        }
    }
}
