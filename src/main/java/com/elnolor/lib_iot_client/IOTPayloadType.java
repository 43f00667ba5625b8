package com.elnolor.lib_iot_client;

public enum IOTPayloadType {
    JSON("json"),
    XML("xml"),
    BYTE("byte");

    private final String value;

    IOTPayloadType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /** Exact match on the wire value; unknown or null gives null. */
    public static IOTPayloadType getEnum(String value) {
        for (IOTPayloadType v : values()) {
            if (v.value.equals(value)) {
                return v;
            }
        }
        return null;
    }
}
