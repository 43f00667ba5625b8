/*
 * Lists what started or paused a robot action, each tied to its protocol code.
 */
package com.elnolor.lib_iot_client.robot;

/**
 * 触发器
 */
public enum Trigger {
    APP("a"),
    IR("i"),
    BUTTON("b"),
    SCHEDULE("s"),
    SCHEDULE_FROM_APP("p"),
    SCHEDULE_FROM_DEVICE("q"),
    PAUSE_FROM_BREAK("bp"),
    PAUSE_FROM_DISTURB("dnd"),
    ERROR("e");

    private final String value;

    Trigger(String value) {
        this.value = value;
    }

    /**
     * Scans the constants in declaration order for an exact code match; for example "dnd" gives
     * PAUSE_FROM_DISTURB, and an unmatched or null value gives null.
     */
    public static Trigger getEnum(String value) {
        Trigger[] triggers = Trigger.values();
        for (Trigger trigger : triggers) {
            if (trigger.getValue().equals(value)) {
                return trigger;
            }
        }
        return null;
    }

    public String getValue() {
        return value;
    }
}
