/*
 * A mutable holder for device fields, whose constructor fills supportedLanguages from
 * Language.allLang().
 */
package com.obrinex.k850_h5.ui.common;

import android.text.TextUtils;

import com.obrinex.robot.multilang.Language;
import com.elnolor.lib_iot_client.IOTDeviceInfo;

public class DeviceProfile {

    public IOTDeviceInfo deviceInfo;
    public String serialNumber;
    public String deviceClass;
    public String region;
    public String serverUrl;
    public String token;
    public String firmwareVersion;
    /**
     * Starts false, and this class never changes it.
     */
    public boolean hasLoaded = false;
    public Language[] supportedLanguages;

    public DeviceProfile() {
        super();
        supportedLanguages = Language.allLang();
    }

    /**
     * Falls back to "DEEBOT" when deviceInfo is null or its deviceName is empty.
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
