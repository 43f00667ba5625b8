package com.elnolor.lib_iot_client;

public enum UnLoginType {
    RECONNECT_FAIL("reconnectFail"),
    AUTH_FAIL("authFail");

    private final String value;

    UnLoginType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /** Exact match on the wire value; unknown or null gives null. */
    public static UnLoginType getEnum(String value) {
        for (UnLoginType v : values()) {
            if (v.value.equals(value)) {
                return v;
            }
        }
        return null;
    }
}
