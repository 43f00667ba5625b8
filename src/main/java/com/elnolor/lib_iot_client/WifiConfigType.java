/*
 * Names the Wi-Fi provisioning methods; each constant carries a readable description, and
 * getWifiConfigTypeFromName looks a constant up by its exact name.
 */
package com.elnolor.lib_iot_client;

public enum WifiConfigType {
    SCM0("SmartConfig"),
    SPA("SmartConfig plus and Ap Config"),
    SCM("SmartConfig Plus"),
    APM("AP Config"),
    HK_AP("HK Ap Config"),
    MQ_SP("Mqtt SmartConfig Plus"),
    MQ_AP("Mqtt Ap Config"),
    FY_AP("Ali feiyan ap config"),
    WL_AP("wifi list Ap Config"),
    QRP("qr+: qrcode config and ap config"),
    MQ_APM("wifi list faraday Ap Config");

    private final String value;
    /**
     * Matches on name(), not on the description, and is case-sensitive: "APM" returns APM, while
     * "apm", an unknown name or null returns null.
     */
    public static WifiConfigType getWifiConfigTypeFromName(String name) {
        WifiConfigType t = null;
        for (WifiConfigType v : WifiConfigType.values()) {
            if (v.name().equals(name)) {
                t = v;
                break;
            }
        }
        return t;
    }

    public String getValue() {
        return this.value;
    }

    WifiConfigType(String value) {
        this.value = value;
    }
}
