package com.elnolor.lib_iot_client;

public enum HostType {
    PORTAL("portal");

    private final String value;

    HostType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /** Exact match on the wire value; unknown or null gives null. */
    public static HostType getEnum(String value) {
        for (HostType v : values()) {
            if (v.value.equals(value)) {
                return v;
            }
        }
        return null;
    }
}
