package com.obrinex.module.wifi_config_v1.entity;

/**
 * A failed setup as the help request sends it: DeviceConfigInfo under the names its callers use
 * (title is the mid, subtitle the phone number, content the sn, link the Wi-Fi name).
 */
public class ConfigFailInfo extends DeviceConfigInfo {

    public ConfigFailInfo(String mid, String phoneNumber, String sn, String wifiName, int failCount) {
        super(mid, phoneNumber, sn, wifiName, failCount);
    }

    public String getMid() {
        return getTitle();
    }

    public String getPhoneNumber() {
        return getSubtitle();
    }

    public String getSn() {
        return getContent();
    }

    public String getWifiName() {
        return getLink();
    }

    public int getFailCount() {
        return getCount();
    }
}
