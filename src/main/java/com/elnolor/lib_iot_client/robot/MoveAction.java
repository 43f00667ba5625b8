/*
 * Maps each move command to its wire string and back. getEnum scans values() and compares exactly,
 * so different letter case or unknown text yields null.
 */
package com.elnolor.lib_iot_client.robot;

public enum MoveAction {
    SPIN_LEFT("spinLeft"),
    SPIN_RIGHT("spinRight"),
    FORWARD("forward"),
    BACKWARD("backward"),
    STOP("stop");

    private final String value;

    MoveAction(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /** Exact match on the wire value; unknown or null gives null. */
    public static MoveAction getEnum(String value) {
        for (MoveAction v : values()) {
            // Each constant's value is non-null, so a null argument fails every comparison and
            // does not throw.
            if (v.value.equals(value)) {
                return v;
            }
        }
        return null;
    }
}
