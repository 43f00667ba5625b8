/*
 * Adds contact details to BaseBean: an email, a phone with its availability and available-time
 * text, and a url. Email and url have only getters here, while the three phone fields also have
 * setters.
 */
package com.obrinex.econetwork.bean;

import com.obrinex.econetwork.core.BaseBean;

public class CustomerServiceBean extends BaseBean{
    private String email;
    private String phone;
    /**
     * phoneAvailable is a String, not a boolean, and this class does not interpret its value.
     */
    private String phoneAvailable;
    private String phoneAvailableTime;
    private String url;

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }

    public String getPhoneAvailable() {
        return phoneAvailable;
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

    public void setPhoneAvailable(String phoneAvailable) {
        this.phoneAvailable = phoneAvailable;
    }

    public void setPhoneAvailableTime(String phoneAvailableTime) {
        this.phoneAvailableTime = phoneAvailableTime;
    }
}
