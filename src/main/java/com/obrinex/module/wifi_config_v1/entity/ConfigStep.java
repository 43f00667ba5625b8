/*
 * Serializable record of the seven String fields of one setup step: title, guideText,
 * guideImageType, guideImageUrl, retryText, confirmText and btnText. ConfigGuide and RobotInfo
 * keep these as ordered list elements and as single qrpStep values, and CustomSteps keeps them as
 * named slots. Accessors store and return values unchanged.
 */
package com.obrinex.module.wifi_config_v1.entity;

import java.io.Serializable;

/**
 * 每步的数据
 */
public class ConfigStep implements Serializable {

    /**
     * Every field starts null, and no code here requires any of them to be set.
     */
    private String guideImageType;
    private String guideImageUrl;
    private String guideText;
    private String title;
    private String retryText;
    private String confirmText;
    private String btnText;

    public String getBtnText() {
        return btnText;
    }

    public String getConfirmText() {
        return confirmText;
    }

    public String getGuideImageType() {
        return guideImageType;
    }

    public String getGuideImageUrl() {
        return guideImageUrl;
    }

    public String getGuideText() {
        return guideText;
    }

    public String getRetryText() {
        return retryText;
    }

    public String getTitle() {
        return title;
    }

    public void setBtnText(String btnText) {
        this.btnText = btnText;
    }

    public void setConfirmText(String confirmText) {
        this.confirmText = confirmText;
    }


    public void setGuideImageType(String guideImageType) {
        this.guideImageType = guideImageType;
    }

    public void setGuideImageUrl(String guideImageUrl) {
        this.guideImageUrl = guideImageUrl;
    }

    public void setGuideText(String guideText) {
        this.guideText = guideText;
    }

    public void setRetryText(String retryText) {
        this.retryText = retryText;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        // Prints every field in declaration order. When RobotInfo prints its steps through
        // List.toString, each element uses this format.
        return "ConfigStep{"
            + "guideImageType='" + guideImageType + '\'' + ", guideImageUrl='" + guideImageUrl + '\''
            + ", guideText='" + guideText + '\'' + ", title='" + title + '\'' + ", retryText='" + retryText + '\''
            + ", confirmText='" + confirmText + '\'' + ", btnText='" + btnText + '\'' + '}';
    }
}
