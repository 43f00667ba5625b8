package com.obrinex.robot.robotmanager;

import android.text.TextUtils;

import com.obrinex.robot.multilang.Language;
import com.elnolor.lib_iot_client.IOTDeviceInfo;

/**
 * Robot description. Languages default to the full list from Language.allLang().
 */
public class RobotInfo2 {
    public String serialNumber;
    public String robotId;
    public String firmwareVersion;
    public String robotType;
    public String nickName;
    public IOTDeviceInfo deviceInfo;//设备的信息；
    public String robotModel;
    public boolean enabled = false;
    public Language[] languages = Language.allLang();

    /**
     * 取设备的名字
     */
    public String getDeviceName() {
        if (deviceInfo == null) {
            return "DEEBOT";
        }
        if (TextUtils.isEmpty(deviceInfo.deviceName)) {
            return "DEEBOT";
        }
        return deviceInfo.deviceName;
    }

}
