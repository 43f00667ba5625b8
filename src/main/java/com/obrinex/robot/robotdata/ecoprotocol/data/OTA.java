/*
 * Carries the state of an over-the-air upgrade as a plain bean: status, failure code, progress,
 * versions, an act string and the automatic-upgrade flags. Every field is boxed, so a value the
 * sender left out stays null rather than 0. OTAParams defines the status, act and result values.
 */
package com.obrinex.robot.robotdata.ecoprotocol.data;

import java.io.Serializable;

public class OTA implements Serializable {
    private String status;//idle, downloading，upgrading，done，failed
    /**
     * OTAParams gives 0 (OTA_RESULT_SUCCED) for success; the non-zero codes listed here match its
     * other result constants.
     */
    private Integer result;//失败原因：10:低电量，11：无充电座，20下载失败 30:固件校验失败，31：升级失败, 41:未知错误
    private Integer isForce;//是否强制
    private Integer progress;
    private String version;
    /**
     * OTAParams defines the start, stop and resume strings for act.
     */
    private String act;
    private String cver;
    private Integer supportAuto;//是否支持自动OTA功能
    private Integer autoSwitch;//自动OTA开关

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
