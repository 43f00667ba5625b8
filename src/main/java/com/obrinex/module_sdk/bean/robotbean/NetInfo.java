/*
 * Serializable network details for a device: ip, wkVer, ssid, mac and sn strings plus an Integer
 * rssi.
 */
package com.obrinex.module_sdk.bean.robotbean;

import java.io.Serializable;

public class NetInfo implements Serializable {
    private String ip;

    private String wkVer;

    private String ssid;

    private String mac;

    /**
     * Boxed, so rssi stays null when it is not supplied rather than defaulting to 0.
     */
    private Integer rssi;

    private String sn;

    public String getIp() {
        return ip;
    }

    public String getWkVer() {
        return wkVer;
    }

    public String getSsid() {
        return ssid;
    }

    /**
     * The accessors are named MacID while the field is mac, so field-based mappers see mac and
     * getter-based ones see macID.
     */
    public String getMacID() {
        return mac;
    }

    public Integer getRssi() {
        return rssi;
    }

    public String getSn() {
        return sn;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setWkVer(String wkVer) {
        this.wkVer = wkVer;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public void setMacID(String macID) {
        this.mac = macID;
    }

    public void setRssi(Integer rssi) {
        this.rssi = rssi;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }
}
