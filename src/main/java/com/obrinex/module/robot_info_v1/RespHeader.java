package com.obrinex.module.robot_info_v1;

import java.io.Serializable;

/**
 * Response header. tmz and pri are primitive ints, so a missing value reads as 0 rather than null,
 * unlike the string fields.
 */
public class RespHeader implements Serializable {

    private String fwVer;

    private String hwVer;

    private String ver;

    /**
     * Kept exactly as received; nothing here parses it.
     */
    private String ts;

    private int tmz;

    private int pri;

    /**
     * @return The fwVer
     */
    public String getFwVer() {
        return fwVer;
    }

    /**
     * @param fwVer 固件版本
     */
    public void setFwVer(String fwVer) {
        this.fwVer = fwVer;
    }

    /**
     * @return The hwVer
     */
    public String getHwVer() {
        return hwVer;
    }

    /**
     * @param hwVer 硬件版本
     */
    public void setHwVer(String hwVer) {
        this.hwVer = hwVer;
    }

    /**
     * @return The ver
     */
    public String getVer() {
        return ver;
    }

    /**
     * @param ver 返回的协议格式版本
     */
    public void setVer(String ver) {
        this.ver = ver;
    }

    /**
     * @return The ts
     */
    public String getTs() {
        return ts;
    }

    public void setTs(String ts) {
        this.ts = ts;
    }

    /**
     * @return The tmz
     */
    public int getTmz() {
        return tmz;
    }

    /**
     * @param tmz 时区
     */
    public void setTmz(int tmz) {
        this.tmz = tmz;
    }

    /**
     * @return The pri
     */
    public int getPri() {
        return pri;
    }

    /**
     * @param pri 优先级
     */
    public void setPri(int pri) {
        this.pri = pri;
    }

}
