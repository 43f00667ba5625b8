/*
 * Serializable header block of a response, holding version strings, ts as text, and two primitive
 * ints pri and tmz that read 0 when never set.
 */
package com.obrinex.module.ota_info_v1.pojo;

import java.io.Serializable;

public class RespHeader implements Serializable {
    private String fwVer;
    private String hwVer;
    /**
     * Being a primitive int, this cannot tell a missing value apart from 0, unlike the boxed
     * fields in OTA.
     */
    private int pri;
    private int tmz;
    private String ts;
    private String ver;

    public String getFwVer() {
        return fwVer;
    }

    public String getHwVer() {
        return hwVer;
    }

    public int getPri() {
        return pri;
    }

    public int getTmz() {
        return tmz;
    }

    public String getTs() {
        return ts;
    }

    public String getVer() {
        return ver;
    }

    public void setFwVer(String fwVer) {
        this.fwVer = fwVer;
    }

    public void setHwVer(String hwVer) {
        this.hwVer = hwVer;
    }

    public void setPri(int pri) {
        this.pri = pri;
    }

    public void setTmz(int tmz) {
        this.tmz = tmz;
    }

    public void setTs(String ts) {
        this.ts = ts;
    }

    public void setVer(String ver) {
        this.ver = ver;
    }
}
