package com.obrinex.k750.robotdata.ecoprotocol.data;

import java.io.Serializable;

/**
 * Every field is boxed or a string, so it stays null until set. Integer fields such as progress
 * and result must be checked for null before they are unboxed.
 */
public class OTA implements Serializable {
    private String act;
    private Integer autoSwitch;
    private String cver;
    private Integer isForce;
    private Integer progress;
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

    public void setAct(String str) {
        this.act = str;
    }

    public void setAutoSwitch(Integer autoSwitch) {
        this.autoSwitch = autoSwitch;
    }

    public void setCver(String str) {
        this.cver = str;
    }

    public void setIsForce(Integer num) {
        this.isForce = num;
    }

    public void setProgress(Integer num) {
        this.progress = num;
    }

    public void setResult(Integer num) {
        this.result = num;
    }

    public void setStatus(String str) {
        this.status = str;
    }

    public void setSupportAuto(Integer num) {
        this.supportAuto = num;
    }

    public void setVersion(String str) {
        this.version = str;
    }

    /**
     * autoSwitch and supportAuto are left out of this text. Unset fields print as the word null.
     */
    public String toString() {
        return "OTA{status='" + this.status + "', result=" + this.result + ", isForce=" + this.isForce + ", progress=" + this.progress + ", version='" + this.version + "', act='" + this.act + "', cver='" + this.cver + "'}";
    }
}
