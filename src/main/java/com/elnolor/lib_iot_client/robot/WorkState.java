/*
 * Two robot work states keyed by their protocol words.
 */
package com.elnolor.lib_iot_client.robot;

/**
 * 工作状态
 */
public enum WorkState {
    /**
     * working
     */
    WORKING("working"),
    IDLE("idle");

    private final String value;

    WorkState(String value) {
        this.value = value;
    }

    /**
     * Gives WORKING for "working", IDLE for "idle", and null for any other value, null included.
     */
    public static WorkState getEnum(String value) {
        WorkState[] state = WorkState.values();
        for (WorkState workState : state) {
            if (workState.getValue().equals(value)) {
                return workState;
            }
        }
        return null;
    }

    public String getValue() {
        return value;
    }
}
