/*
 * Clean types with their camelCase wire strings. getEnum matches exactly and case-sensitively, so
 * "customarea" gives null. EcoAllRobot.parseAppWorkMode checks only IR among these, and only while
 * the status is CLEANNING.
 */
package com.elnolor.lib_iot_client.robot;

public enum CleanType {
    BORDER("border"),
    AUTO("auto"),
    CUSTOM_AREA("customArea"),
    SPOT_AREA("spotArea"),
    SINGLE_ROOM("singleRoom"),
    SPOT("spot"),
    UNKNOWN("unknown"),
    IR("ir"),
    STOP("stop");

    private final String value;

    CleanType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /** Exact match on the wire value; unknown or null gives null. */
    public static CleanType getEnum(String value) {
        for (CleanType v : values()) {
            if (v.value.equals(value)) {
                return v;
            }
        }
        return null;
    }
}
