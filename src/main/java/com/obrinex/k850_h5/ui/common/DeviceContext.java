/*
 * Holds one device's identifying and state fields, and gives a display name that falls back to
 * "DEEBOT" when there is no device info or its name is empty.
 */
package com.obrinex.k850_h5.ui.common;

import android.text.TextUtils;

import com.obrinex.robot.multilang.Language;
import com.elnolor.lib_iot_client.IOTDeviceInfo;

public class DeviceContext {
    public IOTDeviceInfo deviceInfo;
    public String deviceId;
    public String deviceSn;
    public boolean enabled = false;
    /**
     * Defaults to every language from Language.allLang() until it is replaced.
     */
    public Language[] supportedLanguages = Language.allLang();
    public String deviceModel;
    public String deviceAlias;
    public String productClass;

    public String firmwareVer;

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
