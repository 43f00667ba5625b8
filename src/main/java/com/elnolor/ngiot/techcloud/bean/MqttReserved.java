/*
 * Gson holder for two version strings, the firmware version under the JSON key fv and the wifi
 * version under wv, with getters, setters and an empty constructor for Gson.
 */
package com.elnolor.ngiot.techcloud.bean;

import com.google.gson.annotations.SerializedName;

public class MqttReserved {
    @SerializedName("fv")
    private String firmwareVersion;
    @SerializedName("wv")
    private String wifiVersion;

    public MqttReserved() {
    }

    public MqttReserved(String firmwareVersion, String wifiVersion) {
        this.firmwareVersion = firmwareVersion;
        this.wifiVersion = wifiVersion;
    }

    public String getFirmwareVersion() {
        return firmwareVersion;
    }

    public String getWifiVersion() {
        return wifiVersion;
    }

    public void setFirmwareVersion(String firmwareVersion) {
        this.firmwareVersion = firmwareVersion;
    }

    public void setWifiVersion(String wifiVersion) {
        this.wifiVersion = wifiVersion;
    }

    @Override
    public String toString() {
        // Labels the fields FV and WV after the short JSON keys, not after the Java field names.
        return "MqttReserved{" +
                "FV='" + firmwareVersion + '\'' +
                ", WV='" + wifiVersion + '\'' +
                '}';
    }
}
