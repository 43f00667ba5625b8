/*
 * Serializable setup guide for one device. It holds the string fields seriesId, mid, materialNo,
 * name and smartType, the int counters failCount and checkTips, a belongApp list, a SupportVer, a
 * popular flag and the ordered list of ConfigStep entries. The qrpStep field holds one further
 * ConfigStep, and customSteps groups named steps in a CustomSteps object. All state is private and
 * reached only through getters and setters that do no checks or copying, so a list passed in is
 * stored and later returned as the same reference. Fields never set keep Java defaults: null, 0 or
 * false.
 */
package com.obrinex.module.wifi_config_v1.entity;

import java.io.Serializable;
import java.util.List;

public class ConfigGuide implements Serializable {

    private String seriesId;
    private String mid;
    private int checkTips;
    private List<String> belongApp;
    private String name;
    private int failCount;
    private ConfigStep qrpStep;
    private CustomSteps customSteps;
    private String materialNo;
    private String smartType;
    private SupportVer supportVer;
    private boolean isPopular;
    private List<ConfigStep> steps;

    public List<String> getBelongApp() {
        return belongApp;
    }

    public int getCheckTips() {
        return checkTips;
    }

    /**
     * The accessors are named after cusSteps while the field is customSteps, so callers must use
     * getCusSteps and setCusSteps.
     */
    public CustomSteps getCusSteps() {
        return customSteps;
    }

    public int getFailCount() {
        return failCount;
    }


    public String getMaterialNo() {
        return materialNo;
    }

    public String getMid() {
        return mid;
    }

    public String getName() {
        return name;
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

    public List<ConfigStep> getSteps() {
        return steps;
    }

    public SupportVer getSupportVer() {
        return supportVer;
    }

    /**
     * The boolean getter is isPopular and its setter is setPopular, not setIsPopular.
     */
    public boolean isPopular() {
        return isPopular;
    }


    public void setBelongApp(List<String> belongApp) {
        this.belongApp = belongApp;
    }

    public void setCheckTips(int checkTips) {
        this.checkTips = checkTips;
    }

    public void setCusSteps(CustomSteps customSteps) {
        this.customSteps = customSteps;
    }

    public void setFailCount(int failCount) {
        this.failCount = failCount;
    }


    public void setMaterialNo(String materialNo) {
        this.materialNo = materialNo;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public void setName(String name) {
        this.name = name;
    }



    public void setPopular(boolean popular) {
        isPopular = popular;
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

    public void setSteps(List<ConfigStep> steps) {
        this.steps = steps;
    }

    public void setSupportVer(SupportVer supportVer) {
        this.supportVer = supportVer;
    }
}
