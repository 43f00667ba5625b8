/*
 * Describes how feedback should start: feedbackType names a channel, and one of three nested
 * responses carries that channel's details (email, phone or the ZENDESK type). The three constants
 * supply the type strings, but nothing here checks feedbackType against them or ensures the
 * matching info object is set. Callers should compare with these constants and handle a null info
 * object.
 */
package com.obrinex.econetwork.bean;

public class IntlFeedbackStartInfoResponse {
    public final static String ZENDESK = "ZENDESK";
    public final static String PHONE = "PHONE";
    public final static String EMAIL = "EMAIL";
    private String feedbackType;
    private EmailStartInfoResponse emailStartInfo;

    private PhoneStartInfoResponse phoneStartInfo;

    private ZendeskStartInfoResponse zendeskStartInfo;

    public EmailStartInfoResponse getEmailStartInfo() {
        return emailStartInfo;
    }

    public String getFeedbackType() {
        return feedbackType;
    }

    public PhoneStartInfoResponse getPhoneStartInfo() {
        return phoneStartInfo;
    }

    public ZendeskStartInfoResponse getZendeskStartInfo() {
        return zendeskStartInfo;
    }

    public void setEmailStartInfo(EmailStartInfoResponse emailStartInfo) {
        this.emailStartInfo = emailStartInfo;
    }

    public void setFeedbackType(String feedbackType) {
        this.feedbackType = feedbackType;
    }

    public void setPhoneStartInfo(PhoneStartInfoResponse phoneStartInfo) {
        this.phoneStartInfo = phoneStartInfo;
    }

    public void setZendeskStartInfo(ZendeskStartInfoResponse zendeskStartInfo) {
        this.zendeskStartInfo = zendeskStartInfo;
    }
}
