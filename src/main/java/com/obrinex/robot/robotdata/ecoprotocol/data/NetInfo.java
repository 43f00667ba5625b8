/*
 * Serializable holder for network details: ip, ssid, mac, an Integer rssi, sn and wkVer, all null
 * until set and returned unchanged.
 */
package com.obrinex.robot.robotdata.ecoprotocol.data;

import java.io.Serializable;

public class NetInfo implements Serializable {
    private String ip;
    private String ssid;
    private String mac;
    /**
     * rssi is a nullable Integer, so unboxing it into int before it is set throws
     * NullPointerException.
     */
    private Integer rssi;
    private String sn;
    private String wkVer;

    public String getIp() {
        return ip;
    }

    /**
     * The field is named mac but its accessors are getMacID and setMacID, so both names must be
     * kept in step when either one is renamed.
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

    public String getSsid() {
        return ssid;
    }

    public String getWkVer() {
        return wkVer;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setMacID(String macId) {
        this.mac = macId;
    }

    public void setRssi(Integer rssi) {
        this.rssi = rssi;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public void setWkVer(String wkVer) {
        this.wkVer = wkVer;
    }

}
