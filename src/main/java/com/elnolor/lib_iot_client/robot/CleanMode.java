package com.elnolor.lib_iot_client.robot;

public enum CleanMode {
    PLAN("plan"),
    RANDOM("random");

    private final String value;

    CleanMode(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /** Exact match on the wire value; unknown or null gives null. */
    public static CleanMode getEnum(String value) {
        for (CleanMode v : values()) {
            if (v.value.equals(value)) {
                return v;
            }
        }
        return null;
    }
}
