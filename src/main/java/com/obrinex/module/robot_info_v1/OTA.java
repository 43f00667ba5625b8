/*
 * Holds one firmware update snapshot as plain serializable fields: status, version, numeric
 * result, force flag, progress, act, cver and the two auto-update integers. Every numeric field is
 * boxed, so values that were never set stay null and unboxing them throws; toString renders most
 * of the fields as text.
 */
package com.obrinex.module.robot_info_v1;

import java.io.Serializable;

public class OTA implements Serializable {

    private String status;
    private String version;
    private Integer result;

    /**
     * Kept as an Integer rather than a boolean, so callers compare numeric values and must allow
     * for null.
     */
    private Integer isForce;

    /**
     * OTA 升级进度
     */
    private Integer progress;
    private String act;
    private String cver;

    /**
     * An Integer, like supportAuto below, so an unset value reads as null rather than 0.
     */
    private Integer autoSwitch;

    private Integer supportAuto;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getAct() {
        return act;
    }

    public void setAct(String act) {
        this.act = act;
    }

    public String getCver() {
        return cver;
    }

    public void setCver(String cver) {
        this.cver = cver;
    }

    public Integer getIsForce() {
        return isForce;
    }

    public void setIsForce(Integer isForce) {
        this.isForce = isForce;
    }

    public Integer getResult() {
        return result;
    }

    public void setResult(Integer result) {
        this.result = result;
    }

    public Integer getProgress() {
        return progress;
    }

    public void setProgress(Integer progress) {
        this.progress = progress;
    }

    public Integer getAutoSwitch() {
        return autoSwitch;
    }

    public void setAutoSwitch(Integer autoSwitch) {
        this.autoSwitch = autoSwitch;
    }

    public Integer getSupportAuto() {
        return supportAuto;
    }

    public void setSupportAuto(Integer supportAuto) {
        this.supportAuto = supportAuto;
    }

    /**
     * Prints status, result, isForce, progress, version, act and cver in that order; autoSwitch
     * and supportAuto are not included.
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
