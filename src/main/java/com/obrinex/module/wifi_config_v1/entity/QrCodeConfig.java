/*
 * Serializable model holding a qrType string, nested ShareData, a code string, belongApp,
 * supportRegion and supportApp strings, and an attached ConfigGuide and ConfigFaq, so one object
 * carries a guide together with its ConfigFaq. Every accessor stores or returns the reference
 * unchanged, with no validation.
 */
package com.obrinex.module.wifi_config_v1.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class QrCodeConfig implements Serializable {

    private String qrType;
    private ShareData data;
    /**
     * Gson reads and writes this field under the key code_sn, while the Java name stays snCode for
     * getSnCode and setSnCode.
     */
    @SerializedName("code_sn")
    private String snCode;
    private List<String> belongApp;
    private String supportRegion;
    private ConfigGuide configGuide;
    private ConfigFaq configFAQ;

    public String getSupportApp() {
        return supportApp;
    }

    public void setSupportApp(String supportApp) {
        this.supportApp = supportApp;
    }

    /**
     * The field is declared after its accessors; in Java this order has no effect.
     */
    private String supportApp;

    public List<String> getBelongApp() {
        return belongApp;
    }

    public ConfigFaq getConfigFAQ() {
        return configFAQ;
    }

    public ConfigGuide getConfigGuide() {
        return configGuide;
    }

    public ShareData getData() {
        return data;
    }

    public String getQrType() {
        return qrType;
    }

    public String getSnCode() {
        return snCode;
    }

    public String getSupportRegion() {
        return supportRegion;
    }

    public void setBelongApp(List<String> belongApp) {
        this.belongApp = belongApp;
    }

    public void setConfigFAQ(ConfigFaq configFAQ) {
        this.configFAQ = configFAQ;
    }

    public void setConfigGuide(ConfigGuide configGuide) {
        this.configGuide = configGuide;
    }

    public void setData(ShareData data) {
        this.data = data;
    }

    public void setQrType(String qrType) {
        this.qrType = qrType;
    }

    public void setSnCode(String snCode) {
        this.snCode = snCode;
    }

    public void setSupportRegion(String supportRegion) {
        this.supportRegion = supportRegion;
    }

    /**
     * ShareData is a non-static inner class, so each instance is bound to an enclosing
     * QrCodeConfig and is created as outer.new ShareData().
     */
    public class ShareData implements Serializable {

        private String shareCode;

        public String getShareCode() {
            return shareCode;
        }

        public void setShareCode(String shareCode) {
            this.shareCode = shareCode;
        }
    }
}
