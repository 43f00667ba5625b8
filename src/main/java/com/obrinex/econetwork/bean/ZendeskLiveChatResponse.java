/*
 * Holds live-chat settings as seven strings: account key, name, email, service and support flags,
 * and a start and an end time. Every field has a plain getter and setter, with no parsing or
 * checks.
 */
package com.obrinex.econetwork.bean;

public class ZendeskLiveChatResponse {

    private String accountKey;
    private String name;
    private String email;
    /**
     * isService and isSupport are strings, not booleans, and startTime and endTime are unparsed
     * text. Testing the flags or comparing the times is left to the caller.
     */
    private String isService;
    private String startTime;
    private String endTime;
    private String isSupport;

    public String getAccountKey() {
        return accountKey;
    }

    public String getEmail() {
        return email;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getIsService() {
        return isService;
    }

    public String getIsSupport() {
        return isSupport;
    }

    public String getName() {
        return name;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setAccountKey(String accountKey) {
        this.accountKey = accountKey;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setIsService(String isService) {
        this.isService = isService;
    }

    public void setIsSupport(String isSupport) {
        this.isSupport = isSupport;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }
}
