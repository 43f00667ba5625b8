package com.elnolor.lib_iot_client.robot;

/**
 * Reported by the robot as a plain code; only "unknown" is named by the app.
 */
public enum CleanStopReason {
    UNKNOWN("unknown");

    private final String value;

    CleanStopReason(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /** Exact match on the wire value; unknown or null gives null. */
    public static CleanStopReason getEnum(String value) {
        for (CleanStopReason v : values()) {
            if (v.value.equals(value)) {
                return v;
            }
        }
        return null;
    }
}
