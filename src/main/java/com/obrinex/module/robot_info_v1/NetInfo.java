package com.obrinex.module.robot_info_v1;

import java.io.Serializable;

/**
 * Network details reported by the robot. Every field may be null when the robot does not report
 * it.
 */
public class NetInfo implements Serializable {

    private String ssid;
    /**
     * Raw RSSI. RobotNetInfoActivity adds 120 to map it onto a 0–100 strength band.
     */
    private Integer rssi;
    private String ip;
    private String wkVer;
    private String sn;
    private String mac;

    /**
     * @return The ssid
     */
    public String getSsid() {
        return ssid;
    }

    /**
     * @param ssid 连接的 ap ssid
     */
    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    /**
     * @return The rssi
     */
    public Integer getRssi() {
        return rssi;
    }

    /**
     * @param rssi 信号强度
     */
    public void setRssi(Integer rssi) {
        this.rssi = rssi;
    }

    /**
     * @return The ip
     */
    public String getIp() {
        return ip;
    }

    /**
     * @param ip ip地址
     */
    public void setIp(String ip) {
        this.ip = ip;
    }

    /**
     * @return The wkVer
     */
    public String getWkVer() {
        return wkVer;
    }

    /**
     * @param wkVer wk固件版本
     */
    public void setWkVer(String wkVer) {
        this.wkVer = wkVer;
    }

    /**
     * @return The sn
     */
    public String getSn() {
        return sn;
    }

    /**
     * @param sn sn
     */
    public void setSn(String sn) {
        this.sn = sn;
    }

    /**
     * @return The mac
     */
    public String getMacID() {
        return mac;
    }

    /**
     * @param mac mac地址
     */
    public void setMacID(String mac) {
        this.mac = mac;
    }
}
