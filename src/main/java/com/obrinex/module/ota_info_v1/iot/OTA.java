/*
 * Serializable bean of a device's OTA state: status, result code, progress, version, act, cver,
 * and force and auto-upgrade flags. Numeric fields are boxed Integers, so each getter returns null
 * until its setter runs, and unboxing such a value throws NullPointerException.
 */
package com.obrinex.module.ota_info_v1.iot;

import java.io.Serializable;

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

    /**
     * Prints status, result, isForce, progress, version, act and cver only; autoSwitch and
     * supportAuto are left out, and unset fields print as null.
     */
    @Override
    public String toString() {
        return "OTA{status='" + this.status + '\'' + ", result=" + this.result + ", isForce=" + this.isForce + ", progress=" + this.progress + ", version='" + this.version + '\'' + ", act='" + this.act + '\'' + ", cver='" + this.cver + '\'' + '}';
    }
}
