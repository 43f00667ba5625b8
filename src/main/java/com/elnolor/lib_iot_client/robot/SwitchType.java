/*
 * Maps each device switch to the short code the protocol uses, with a lookup from code back to
 * constant.
 */
package com.elnolor.lib_iot_client.robot;

/**
 * 设备开关类别
 */
public enum SwitchType {
    BLOCK("b"),
    SILENT("s"),
    LED("l"),
    BREAKPOINT_CONTINUE("g"),
    CHILD_LOCK("cl"),
    DEEP_SLEEP("ds"),
    SIMPLE_MODE("m"),
    CARPET_STRONG("c"),
    ION_STERILIZE("IonSterilize"),
    AIR_DETECTION("ad");


    private String value = "";

    private SwitchType(String value) {
        this.value = value;

    }

    /**
     * Compares codes exactly and case-sensitively, so "B" or an unknown code returns null, and
     * callers must check for it.
     */
    public static SwitchType getEnum(String value) {
        SwitchType[] switchTypes = SwitchType.values();
        for (SwitchType switchType : switchTypes) {
            if (switchType.getValue().equals(value)) {
                return switchType;
            }
        }
        return null;
    }

    public String getValue() {
        return value;
    }
}
