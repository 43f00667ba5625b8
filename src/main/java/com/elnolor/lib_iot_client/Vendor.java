/*
 * Maps each vendor constant to its string form and back.
 */
package com.elnolor.lib_iot_client;

public enum Vendor {
    legacy("eco-legacy"), ng("eco-ng"), living("ali-living"), winbot_bt("winbot-bt");
    private final String value;

    Vendor(String s) {
        value = s;
    }

    /**
     * Linear, case-sensitive search: "eco-ng" gives ng, while a null or unknown string returns
     * null.
     */
    public static Vendor getEnum(String value) {
        for (Vendor v : values())
            if (v.getValue().equals(value)) return v;
        return null;

    }

    public String getValue() {
        return value;
    }

}
