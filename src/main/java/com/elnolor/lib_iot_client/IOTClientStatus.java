package com.elnolor.lib_iot_client;

public enum IOTClientStatus {
    UNLOGIN("unlogin");

    private final String value;

    IOTClientStatus(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /** Exact match on the wire value; unknown or null gives null. */
    public static IOTClientStatus getEnum(String value) {
        for (IOTClientStatus v : values()) {
            if (v.value.equals(value)) {
                return v;
            }
        }
        return null;
    }
}
