/*
 * Serializable model of one robot entry. It holds the same setup fields as ConfigGuide (seriesId,
 * mid, materialNo, steps, qrpStep, custom steps, supportVer, failCount, checkTips, belongApp,
 * smartType, popular flag). Alongside these it keeps groupId and groupName, an icon, snCode, a
 * category, an ota flag and a BleMatBean. RobotGroup and RobotGroupInfo hold lists of it. A Gson
 * annotation decides the key for the custom-steps field. Accessors store and return references
 * without copying.
 */
package com.obrinex.module.wifi_config_v1.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class RobotInfo implements Serializable {

    /**
     * Fixes the Java serialization version at 1L, so adding or removing fields does not by itself
     * make stored streams fail with InvalidClassException. Changing this value does make them
     * fail.
     */
    private static final long serialVersionUID = 1L;
    private String seriesId;
    private String groupId;
    private String groupName;
    private String mid;
    private String materialNo;
    private String icon;
    private String snCode;
    /**
     * Gson writes this field as cusSteps. When reading, it accepts either cusSteps or customSteps,
     * so input that uses the key customSteps also fills it.
     */
    @SerializedName(value="cusSteps", alternate = {"customSteps"})
    private CustomSteps cusSteps;
    private ConfigStep qrpStep;
    private String category;
    private boolean isPopular;
    private int failCount;
    /**
     * failCount and checkTips are plain ints with no range check, and each is 0 when never set.
     */
    private int checkTips;
    private boolean ota;
    private List<String> belongApp;
    private String smartType;
    private BleMatBean bleMatBean;
    private SupportVer supportVer;
    private List<ConfigStep> steps;

    public List<String> getBelongApp() {
        return belongApp;
    }

    public BleMatBean getBleMatBean() {
        return bleMatBean;
    }

    public String getCategory() {
        return category;
    }

    public int getCheckTips() {
        return checkTips;
    }

    public CustomSteps getCusSteps() {
        return cusSteps;
    }

    public int getFailCount() {
        return failCount;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getIcon() {
        return icon;
    }

    /**
     * getIsPopular and isIsPopular both return the same isPopular field, as getOta and isOta both
     * return ota, so either accessor style gives the same value.
     */
    public boolean getIsPopular() {
        return isPopular;
    }

    public String getMaterialNo() {
        return materialNo;
    }

    public String getMid() {
        return mid;
    }

    public boolean getOta() {
        return ota;
    }

    public ConfigStep getQrpStep() {
        return qrpStep;
    }

    public String getSeriesId() {
        return seriesId;
    }

    public String getSmartType() {
        return smartType;
    }

    public String getSnCode() {
        return snCode;
    }

    public List<ConfigStep> getSteps() {
        return steps;
    }

    public SupportVer getSupportVer() {
        return supportVer;
    }

    public boolean isIsPopular() {
        return isPopular;
    }

    public boolean isOta() {
        return ota;
    }

    public void setBelongApp(List<String> belongApp) {
        this.belongApp = belongApp;
    }

    public void setBleMatBean(BleMatBean bleMatBean) {
        this.bleMatBean = bleMatBean;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setCheckTips(int checkTips) {
        this.checkTips = checkTips;
    }

    public void setCusSteps(CustomSteps cusSteps) {
        this.cusSteps = cusSteps;
    }

    public void setFailCount(int failCount) {
        this.failCount = failCount;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    /**
     * The only setter for isPopular, named to match getIsPopular.
     */
    public void setIsPopular(boolean popular) {
        isPopular = popular;
    }

    public void setMaterialNo(String materialNo) {
        this.materialNo = materialNo;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public void setOta(boolean ota) {
        this.ota = ota;
    }

    public void setQrpStep(ConfigStep qrpStep) {
        this.qrpStep = qrpStep;
    }

    public void setSeriesId(String seriesId) {
        this.seriesId = seriesId;
    }

    public void setSmartType(String smartType) {
        this.smartType = smartType;
    }

    public void setSnCode(String snCode) {
        this.snCode = snCode;
    }

    public void setSteps(List<ConfigStep> steps) {
        this.steps = steps;
    }

    public void setSupportVer(SupportVer supportVer) {
        this.supportVer = supportVer;
    }

    @Override
    public String toString() {
        // Leaves out snCode, cusSteps, qrpStep and bleMatBean. belongApp and steps print through
        // List.toString, with each step in ConfigStep.toString form, and supportVer prints through
        // SupportVer.toString. A null reference shows as null.
        return "RobotInfo{" +
            "seriesId='" + seriesId + '\'' +
            ", groupId='" + groupId + '\'' +
            ", groupName='" + groupName + '\'' +
            ", category='" + category + '\'' +
            ", isPopular=" + isPopular +
            ", smartType='" + smartType + '\'' +
            ", failCount=" + failCount +
            ", checkTips=" + checkTips +
            ", materialNo='" + materialNo + '\'' +
            ", mid='" + mid + '\'' +
            ", ota=" + ota +
            ", icon='" + icon + '\'' +
            ", belongApp=" + belongApp +
            ", supportVer=" + supportVer +
            ", steps=" + steps +
            '}';
    }
}
