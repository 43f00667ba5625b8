/*
 * Serializable bean that carries update state as plain nullable fields: status, result, a force
 * flag, progress, two version strings, an act string and two auto-update integers. It does no
 * validation or conversion. WFOTA.prase2OTA is one place that fills it.
 */
package com.obrinex.u2.robotdata.ecoprotocol.data;

import java.io.Serializable;

public class OTA implements Serializable {
    private String status;
    private Integer result;
    /**
     * Integer rather than boolean, so an unset value stays null instead of reading as false.
     */
    private Integer isForce;
    private Integer progress;
    private String version;
    private String act;
    private String cver;

    private Integer autoSwitch;
    private Integer supportAuto;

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
     * Prints status through cver in declaration order; strings are wrapped in single quotes and
     * integers are not, and null fields print as the text null.
     */
    @Override
    public String toString() {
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
