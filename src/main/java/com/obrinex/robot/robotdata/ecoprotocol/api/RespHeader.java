/*
 * Holds the header fields returned by the robot: firmware and hardware versions, priority,
 * timezone offset, timestamp and protocol version. Getters return the values unchanged, with no
 * defaults.
 */
package com.obrinex.robot.robotdata.ecoprotocol.api;

import java.io.Serializable;

public class RespHeader implements Serializable {
    private String fwVer;
    private String hwVer;
    private int pri;
    /**
     * Named tmz here, while the request header uses tzm; any mapping by field name must use each
     * spelling as it stands.
     */
    private int tmz;
    /**
     * The timestamp is kept as a String, as in RequestHeader, so convert it before doing time
     * arithmetic.
     */
    private String ts;
    private String ver;

    public String getFwVer() {
        return this.fwVer;
    }

    public String getHwVer() {
        return this.hwVer;
    }

    public int getPri() {
        return this.pri;
    }

    public int getTmz() {
        return this.tmz;
    }

    public String getTs() {
        return this.ts;
    }

    public String getVer() {
        return this.ver;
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
