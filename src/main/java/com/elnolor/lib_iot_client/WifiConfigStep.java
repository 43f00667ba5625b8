/*
 * Steps a Wi-Fi configuration run can report, each tied to a camelCase wire string. getEnum maps a
 * string back by an exact, case-sensitive match and gives null for anything else. Comparing steps
 * by ordinal() follows declaration order only, which interleaves the APM and SCM steps.
 */
package com.elnolor.lib_iot_client;

public enum WifiConfigStep {
    WIFI_CONFIG_OK("wifiConfigOk"),
    WIFI_CONFIG_FAIL("wifiConfigFail"),
    APM_DEVICE_CONFIG_OK("apmDeviceConfigOk"),
    APM_PLEASE_CONNECT_TO_DEVICE_AP("apmPleaseConnectToDeviceAp"),
    APM_CONFIGURING2("apmConfiguring2"),
    SCM_CLOUD_CONFIG_OK("scmCloudConfigOk"),
    APM_CONFIGURING("apmConfiguring"),
    APM_CONFIGURING1("apmConfiguring1"),
    SCM_ROUTER_CONNECT_OK("scmRouterConnectOk"),
    SCM_DEVICE_CONFIG_OK("scmDeviceConfigOk");

    private final String value;

    WifiConfigStep(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /** Exact match on the wire value; unknown or null gives null. */
    public static WifiConfigStep getEnum(String value) {
        for (WifiConfigStep v : values()) {
            if (v.value.equals(value)) {
                return v;
            }
        }
        return null;
    }
}
