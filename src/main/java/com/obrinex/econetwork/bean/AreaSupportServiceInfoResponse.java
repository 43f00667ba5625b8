/*
 * Gathers four independent sub-responses: feedback start info, live chat, official website and
 * phone service. Each stays null when not set, so callers must check each one before using it. No
 * field depends on another, and the class only stores and returns them.
 */
package com.obrinex.econetwork.bean;

/**
 * 获取当前地区服务权限相关信息
 */
public class AreaSupportServiceInfoResponse {

    /**
     * 获取国际反馈开始信息
     */
    private IntlFeedbackStartInfoResponse intlFeedbackStartInfo;
    /**
     * 在线客服信息
     */
    private ZendeskLiveChatResponse liveChatInfo;
    /**
     * 官网信息
     */
    private OfficialWebSite officialWebSite;
    /**
     * 电话客服信息
     */
    private CustomerServiceBean phoneServiceInfo;

    /**
     * Each getter returns the stored reference itself, so changes made to the returned object show
     * through this response too.
     */
    public IntlFeedbackStartInfoResponse getIntlFeedbackStartInfo() {
        return intlFeedbackStartInfo;
    }

    public ZendeskLiveChatResponse getLiveChatInfo() {
        return liveChatInfo;
    }

    public OfficialWebSite getOfficialWebSite() {
        return officialWebSite;
    }

    public CustomerServiceBean getPhoneServiceInfo() {
        return phoneServiceInfo;
    }

    public void setIntlFeedbackStartInfo(IntlFeedbackStartInfoResponse intlFeedbackStartInfo) {
        this.intlFeedbackStartInfo = intlFeedbackStartInfo;
    }

    public void setLiveChatInfo(ZendeskLiveChatResponse liveChatInfo) {
        this.liveChatInfo = liveChatInfo;
    }

    public void setOfficialWebSite(OfficialWebSite officialWebSite) {
        this.officialWebSite = officialWebSite;
    }

    public void setPhoneServiceInfo(CustomerServiceBean phoneServiceInfo) {
        this.phoneServiceInfo = phoneServiceInfo;
    }
}
