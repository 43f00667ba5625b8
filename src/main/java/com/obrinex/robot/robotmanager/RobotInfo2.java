package com.obrinex.robot.robotmanager;

import android.text.TextUtils;

import com.obrinex.robot.multilang.Language;
import com.elnolor.lib_iot_client.IOTDeviceInfo;
import com.elnolor.lib_iot_client.IOTDeviceType;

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

    // The device list entry's values under the names the screens read them by; the robots'
    // getInfo fills them from deviceInfo (sync), so a rename of the entry shows in all of them.
    public String sn;
    public String deviceId;
    public String did;
    public String mid;
    public String deviceClass;
    public String appLogicId;
    public String model;
    public String name;
    public String deviceName;
    public String mac;
    public IOTDeviceType iotDeviceType;
    public IOTDeviceInfo device;
    public IOTDeviceInfo iotDevice;
    public IOTDeviceInfo detail;
    public IOTDeviceInfo robotInfo;
    public IOTDeviceInfo deviceProfile;
    public IOTDeviceInfo info;
    /** The model (config) and the device key (its serial number) as the K750 map screens read them. */
    public String config;
    public String deviceKey;

    /**
     * Copies the device entry into the names above: the id is the serial number, the model the
     * logic id, the class the entry's type class (else its mid), the name its nickname or else its
     * device name.
     */
    public RobotInfo2 sync() {
        IOTDeviceInfo d = deviceInfo;
        if (d == null) {
            return this;
        }
        device = iotDevice = detail = robotInfo = deviceProfile = info = d;
        sn = deviceId = deviceKey = d.sn;
        did = d.did;
        mid = d.mid;
        iotDeviceType = d.iotDeviceType;
        deviceClass = d.iotDeviceType == null ? d.mid : d.iotDeviceType.getCls();
        appLogicId = model = config = d.appLogicId;
        deviceName = getDeviceName();
        name = TextUtils.isEmpty(d.nickName) ? deviceName : d.nickName;
        mac = d.mac;
        return this;
    }

    public String getDid() {
        return did;
    }

    public String getDeviceId() {
        return sn;
    }

    /** The model class that the cloud files the robot's logs under. */
    public String getDeviceType() {
        return mid;
    }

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
