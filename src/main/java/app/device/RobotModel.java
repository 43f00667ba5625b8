/*
 * Plain mutable record of one robot's identity and status, filled by callers through public
 * fields. The constructor preloads the full language list from Language.allLang.
 */
package app.device;

import android.text.TextUtils;

import com.obrinex.robot.multilang.Language;
import com.elnolor.lib_iot_client.IOTDeviceInfo;

public class RobotModel {

    public String modelCode;
    public String region;
    public String firmware;
    public String serialNumber;
    public String nickname;
    public String wifiName;
    public IOTDeviceInfo iotDeviceInfo;
    public String deviceId;
    public String mapId;
    public boolean online = false;

    public Language[] languages;

    public RobotModel() {
        languages = Language.allLang();
    }

    /**
     * Falls back to a fixed default name when there is no device info, or when its deviceName is
     * null or empty.
     */
    public String getDeviceName() {
        String name;
        if (iotDeviceInfo == null) {
            name = "DEEBOT";
        } else {
            if (TextUtils.isEmpty(iotDeviceInfo.deviceName)) {
                name = "DEEBOT";
            } else {
                name = iotDeviceInfo.deviceName;
            }
        }
        return name;
    }
}
