/*
 * Names robot log events by numeric string codes "1" to "12", with an exact-match lookup.
 */
package com.elnolor.lib_iot_client.robot;

public enum LogEvent {

    HANG("1"),
    WHEEL_ERROR("2"),
    STUCK("3"),
    ENVIROMENT_COMPLECATE("4"),
    LDS_ERROR("5"),
    DOWN_SENSOR_ERROR("6"),
    START_CLEAN("7"),
    STOP_CLEAN("8"),
    START_HUMIDIFY("9"),
    STOP_HUMIDIFY("10"),
    START_PURIFY("11"),
    STOP_PURIFY("12");

    private final String value;

    LogEvent(String value) {
        this.value = value;
    }

    /**
     * Matches exactly, so "7" gives START_CLEAN, while "07" or null give null.
     */
    public static LogEvent getEnum(String value) {

        for (LogEvent v : values()) {
            if (v.getValue().equals(value)) {
                return v;
            }
        }

        return null;
    }

    public String getValue() {
        return value;
    }


}
