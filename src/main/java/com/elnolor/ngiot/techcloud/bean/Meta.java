/*
 * Device metadata held by CloudCfg: a firmware version string, a sync interval as an int, and a
 * map of custom string pairs. It is a plain mutable holder with no checks, and toString prints the
 * map through the map's own toString.
 */
package com.elnolor.ngiot.techcloud.bean;

import java.util.Map;

public class Meta {

    /**
     * 固件版本
     */
    private String firmwareVersion;
    /**
     * 时间间隔
     */
    private int syncTimeInterval;
    /**
     * 定制
     */
    private Map<String, String> custom;

    /**
     * The custom map is kept by reference, so changes the caller makes to it afterwards are
     * visible here; a null map is accepted and prints as null.
     */
    public Meta(String firmwareVersion, int syncTimeInterval, Map<String, String> custom) {
        this.firmwareVersion = firmwareVersion;
        this.syncTimeInterval = syncTimeInterval;
        this.custom = custom;
    }

    public Map<String, String> getCustom() {
        return custom;
    }

    public String getFirmwareVersion() {
        return firmwareVersion;
    }

    public int getSyncTimeInterval() {
        return syncTimeInterval;
    }

    public void setCustom(Map<String, String> custom) {
        this.custom = custom;
    }

    public void setFirmwareVersion(String firmwareVersion) {
        this.firmwareVersion = firmwareVersion;
    }

    public void setSyncTimeInterval(int syncTimeInterval) {
        this.syncTimeInterval = syncTimeInterval;
    }


    @Override
    public String toString() {
        return "Meta{" +
                "firmwareVersion='" + firmwareVersion + '\'' +
                ", syncTimeInterval=" + syncTimeInterval +
                ", custom=" + custom +
                '}';
    }
}
