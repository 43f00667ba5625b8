/*
 * Clean speeds, each tied to a lowercase wire string. getEnum maps a string back by an exact,
 * case-sensitive match and returns null for any other string, so callers must handle null.
 */
package com.elnolor.lib_iot_client.robot;

public enum CleanSpeed {
    STANDARD("standard"),
    STRONG("strong"),
    SILENT("silent"),
    INTELLIGENT("intelligent");

    private final String value;

    CleanSpeed(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /** Exact match on the wire value; unknown or null gives null. */
    public static CleanSpeed getEnum(String value) {
        for (CleanSpeed v : values()) {
            if (v.value.equals(value)) {
                return v;
            }
        }
        return null;
    }
}
