package com.elnolor.lib_iot_client.robot;

public enum CleanStatus {
    CLEANNING("cleanning"),
    PAUSED("paused"),
    HALTED("halted"),
    UNKNOW("unknow");

    private final String value;

    CleanStatus(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /** Exact match on the wire value; unknown or null gives null. */
    public static CleanStatus getEnum(String value) {
        for (CleanStatus v : values()) {
            if (v.value.equals(value)) {
                return v;
            }
        }
        return null;
    }
}
