/*
 * Serializable update status snapshot whose boxed fields stay null until set. WFOTA.prase2OTA
 * fills one, and OtaStatusParser picks its status from downloading, upgrading, failed, done or
 * idle. WfotaInfoVM then keeps it and passes it to its callback.
 */
package com.obrinex.module.ota_info_v1.pojo;

import java.io.Serializable;

public class OTA implements Serializable {
    private String act;
    private Integer autoSwitch;
    private String cver;
    private Integer isForce;
    private Integer progress;
    /**
     * OtaStatusParser sets this to 41 for a failed update and to 0 in every other case.
     */
    private Integer result;
    private String status;
    private Integer supportAuto;
    /**
     * Copied from WFOTA.ver by prase2OTA.
     */
    private String ver;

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

    public String getVer() {
        return ver;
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

    public void setVer(String ver) {
        this.ver = ver;
    }

    @Override
    public String toString() {
        // The text leaves out autoSwitch and supportAuto and labels ver as version, so log lines
        // show version= for this field.
        return "OTA{" +
                "status='" + status + '\'' +
                ", result=" + result +
                ", isForce=" + isForce +
                ", progress=" + progress +
                ", version='" + ver + '\'' +
                ", act='" + act + '\'' +
                ", cver='" + cver + '\'' +
                '}';
    }
}
