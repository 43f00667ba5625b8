/*
 * Serializable bean for a firmware update exchange: act, cver, status and version Strings plus
 * boxed Integer flags and counters, all nullable.
 */
package com.obrinex.k750.robotdata.ecoprotocol.data;

import java.io.Serializable;

public class OTA implements Serializable {
    private String act;
    /**
     * autoSwitch, isForce and supportAuto are boxed Integers rather than booleans, so callers
     * compare numeric values and must handle null.
     */
    private Integer autoSwitch;
    private String cver;
    private Integer isForce;
    private Integer progress;
    /**
     * result holds a numeric code; nothing in this class checks it against any defined set.
     */
    private Integer result;
    private String status;
    private Integer supportAuto;
    private String version;

    public String getAct() {
        return this.act;
    }

    public Integer getAutoSwitch() {
        return this.autoSwitch;
    }

    public String getCver() {
        return this.cver;
    }

    public Integer getIsForce() {
        return this.isForce;
    }

    public Integer getProgress() {
        return this.progress;
    }

    public Integer getResult() {
        return this.result;
    }

    public String getStatus() {
        return this.status;
    }

    public Integer getSupportAuto() {
        return this.supportAuto;
    }

    public String getVersion() {
        return this.version;
    }

    public void setAct(String act) {
        this.act = act;
    }

    public void setAutoSwitch(Integer autoSwitch) {
        this.autoSwitch = autoSwitch;
    }

    public void setCver(String cver) {
        this.cver = cver;
    }

    public void setIsForce(Integer isForce) {
        this.isForce = isForce;
    }

    public void setProgress(Integer progress) {
        this.progress = progress;
    }

    public void setResult(Integer result) {
        this.result = result;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setSupportAuto(Integer supportAuto) {
        this.supportAuto = supportAuto;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * Builds a one-line debug string of seven fields in a fixed order; autoSwitch and supportAuto
     * are not included, and null fields print as the text null.
     */
    public String toString() {
        return "OTA{status='" + this.status + "', result=" + this.result + ", isForce=" + this.isForce + ", progress=" + this.progress + ", version='" + this.version + "', act='" + this.act + "', cver='" + this.cver + "'}";
    }
}
