/*
 * Holds the phone channel details used by IntlFeedbackStartInfoResponse: a phone number, its
 * available-time text and a URL, all plain Strings. It repeats these fields from
 * CustomerServiceBean but shares no code with it.
 */
package com.obrinex.econetwork.bean;

public class PhoneStartInfoResponse {
    private String phone;
    private String phoneAvailableTime;
    private String url;

    public String getPhone() {
        return phone;
    }

    public String getPhoneAvailableTime() {
        return phoneAvailableTime;
    }

    public String getUrl() {
        return url;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPhoneAvailableTime(String phoneAvailableTime) {
        this.phoneAvailableTime = phoneAvailableTime;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
