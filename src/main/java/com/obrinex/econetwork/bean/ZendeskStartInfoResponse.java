/*
 * Groups an app id, a client id, a JWT identity string, a URL and a list of feedback tags, all
 * stored exactly as set, with no checks.
 */
package com.obrinex.econetwork.bean;

import java.util.List;

public class ZendeskStartInfoResponse {
    private String appId;
    private String clientId;
    /**
     * An opaque string; this class neither decodes nor verifies it.
     */
    private String jwtIdentity;
    private String zendeskUrl;
    /**
     * The getter returns the list that was set, not a copy, so callers share it with this object.
     */
    private List<String> feedbackTags;

    public String getAppId() {
        return appId;
    }

    public String getClientId() {
        return clientId;
    }

    public List<String> getFeedbackTags() {
        return feedbackTags;
    }

    public String getJwtIdentity() {
        return jwtIdentity;
    }

    public String getZendeskUrl() {
        return zendeskUrl;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setFeedbackTags(List<String> feedbackTags) {
        this.feedbackTags = feedbackTags;
    }

    public void setJwtIdentity(String jwtIdentity) {
        this.jwtIdentity = jwtIdentity;
    }

    public void setZendeskUrl(String zendeskUrl) {
        this.zendeskUrl = zendeskUrl;
    }
}
