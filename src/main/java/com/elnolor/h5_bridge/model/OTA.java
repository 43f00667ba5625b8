/*
 * Holds the fields of an over-the-air update report as a mutable bean: nullable strings and boxed
 * integers, each with a plain getter and setter, plus a readable toString.
 */
package com.elnolor.h5_bridge.model;

import java.io.Serializable;

public class OTA implements Serializable {

    /**
     * The numeric fields are Integer rather than int, so each stays null until set; unboxing a
     * getter result that is still null throws NullPointerException.
     */
    private String act;
    private Integer autoSwitch;
    private String cver;
    private Integer isForce;
    private Integer progress;
    private Integer result;
    private String status;
    private Integer supportAuto;
    private String version;

    /**
     * Leaves every field null, so the object is filled in through the setters.
     */
    public OTA() {
    }

    public String getAct() {
        return act;
    }

    public Integer getAutoSwitch() {
        return autoSwitch;
    }

    public String getCver() {
        return cver;
    }

    public Integer getIsForce() {
        return isForce;
    }

    public Integer getProgress() {
        return progress;
    }

    public Integer getResult() {
        return result;
    }

    public String getStatus() {
        return status;
    }

    public Integer getSupportAuto() {
        return supportAuto;
    }

    public String getVersion() {
        return version;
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

    @Override
    public String toString() {
        // Prints seven of the nine fields in its own order and leaves out autoSwitch and
        // supportAuto, so two objects that differ only in those fields print the same.
        return "OTA{" +
                "status='" + status + '\'' +
                ", result=" + result +
                ", isForce=" + isForce +
                ", progress=" + progress +
                ", version='" + version + '\'' +
                ", act='" + act + '\'' +
                ", cver='" + cver + '\'' +
                '}';
    }
}
