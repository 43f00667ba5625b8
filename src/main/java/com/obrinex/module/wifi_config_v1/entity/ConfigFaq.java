/*
 * Serializable holder for four strings: wifiFAQUrl, notFoundAPUrl, configFailedUrl and contactUS.
 * The fields are public and also have getter and setter pairs, so callers can use either form with
 * the same effect. toString prints all four, each wrapped in quotes.
 */
package com.obrinex.module.wifi_config_v1.entity;

import java.io.Serializable;

public class ConfigFaq implements Serializable {
    public String wifiFAQUrl;
    public String notFoundAPUrl;
    public String configFailedUrl;
    public String contactUS;

    public String getConfigFailedUrl() {
        return configFailedUrl;
    }

    public String getContactUS() {
        return contactUS;
    }

    public String getNotFoundAPUrl() {
        return notFoundAPUrl;
    }

    public String getWifiFAQUrl() {
        return wifiFAQUrl;
    }

    public void setConfigFailedUrl(String configFailedUrl) {
        this.configFailedUrl = configFailedUrl;
    }

    public void setContactUS(String contactUS) {
        this.contactUS = contactUS;
    }

    public void setNotFoundAPUrl(String notFoundAPUrl) {
        this.notFoundAPUrl = notFoundAPUrl;
    }

    public void setWifiFAQUrl(String wifiFAQUrl) {
        this.wifiFAQUrl = wifiFAQUrl;
    }

    @Override
    public String toString() {
        // An unset field prints as the text null inside its quotes, e.g. wifiFAQUrl='null',
        // because string concatenation turns a null reference into null.
        return "ConfigFaq{"
            + "wifiFAQUrl='" + wifiFAQUrl + '\'' + ", notFoundAPUrl='" + notFoundAPUrl + '\''
            + ", configFailedUrl='" + configFailedUrl + '\'' + ", contactUS='" + contactUS + '\'' + '}';
    }
}
