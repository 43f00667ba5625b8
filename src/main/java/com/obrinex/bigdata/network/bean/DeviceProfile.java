/*
 * A plain mutable holder of eight device descriptors, all stored as strings: time zone, model,
 * network type, country, language, device id, app version and OS version. Each getter returns its
 * field as last set, or null before that, and no method checks or converts a value.
 */
package com.obrinex.bigdata.network.bean;

public class DeviceProfile {
    private String timezone;
    private String model;
    private String networkType;
    private String country;
    private String language;
    /**
     * No default is applied here; an unset id stays null.
     */
    private String deviceId;
    private String appVersion;
    private String osVersion;

    public String getDeviceId() {
        return this.deviceId;
    }

    public String getLanguage() {
        return this.language;
    }

    public String getOsVersion() {
        return this.osVersion;
    }

    public String getNetworkType() {
        return this.networkType;
    }

    public String getModel() {
        return this.model;
    }

    public String getAppVersion() {
        return this.appVersion;
    }

    public String getCountry() {
        return this.country;
    }

    public String getTimezone() {
        return this.timezone;
    }

    /**
     * Stores the value as given, including null or an empty string.
     */
    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setNetworkType(String networkType) {
        this.networkType = networkType;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }
}
