/*
 * Wraps a single service email string, which is null until setServiceEmail is called.
 */
package com.obrinex.econetwork.bean;

public class EmailStartInfoResponse {
    private String serviceEmail;

    public String getServiceEmail() {
        return serviceEmail;
    }

    public void setServiceEmail(String serviceEmail) {
        this.serviceEmail = serviceEmail;
    }
}
