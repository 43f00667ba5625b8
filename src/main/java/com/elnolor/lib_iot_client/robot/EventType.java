package com.elnolor.lib_iot_client.robot;

/**
 * Reported by the robot as a plain code; only "unknown" is named by the app.
 */
public enum EventType {
    UNKNOWN("unknown");

    private final String value;

    EventType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /** Exact match on the wire value; unknown or null gives null. */
    public static EventType getEnum(String value) {
        for (EventType v : values()) {
            if (v.value.equals(value)) {
                return v;
            }
        }
        return null;
    }
}
