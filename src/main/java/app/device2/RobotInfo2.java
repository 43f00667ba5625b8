package app.device2;

import android.text.TextUtils;

import com.obrinex.robot.multilang.Language;
import com.elnolor.lib_iot_client.IOTDeviceInfo;

public class RobotInfo2 extends com.obrinex.robot.robotmanager.RobotInfo2 {
    public String robotId;
    public String robotName;
    public String robotType;
    public String nickname;
    public String firmwareVersion;
    public boolean connected = false;
    public String robotType2;
    public IOTDeviceInfo iotDevice;
    public Language[] supportedLanguages = Language.allLang();
    /**
     * The robot's bundled module list for the module platform (assets/CONFIG_moduleJson.json); while
     * it is null the platform takes the module config that the cloud hands with the device.
     */
    public String config;
    /** The K750 screens' names for the entry: the pref store key (its sn), its model and its class. */
    public String userId;
    public String deviceModel;
    public String robotCode;

    public String getDisplayName() {
        if (iotDevice == null) {
            return "DEEBOT";
        }
        if (TextUtils.isEmpty(iotDevice.deviceName)) {
            return "DEEBOT";
        }
        return iotDevice.deviceName;
    }

    /** Fills the device entry's names (deviceId, deviceClass, model, ...) from iotDevice; the K750 screens key a robot by robotModel, its sn. */
    @Override
    public RobotInfo2 sync() {
        deviceInfo = iotDevice;
        super.sync();
        userId = robotModel = sn;
        deviceModel = model;
        robotCode = deviceClass;
        return this;
    }
}
