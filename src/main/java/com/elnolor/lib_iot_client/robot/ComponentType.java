/*
 * Parts whose lifespan EcoAllRobot.GetLifeSpan and ResetLifeSpan take as a key, each with a
 * lowercase wire string. getEnum maps a string back by an exact, case-sensitive match and returns
 * null otherwise.
 */
package com.elnolor.lib_iot_client.robot;

public enum ComponentType {
    SIDEBRUSH("sidebrush"),
    DUSTCASEHEAP("dustcaseheap"),
    BRUSH("brush"),
    AIRFILTER("airfilter");

    private final String value;

    ComponentType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /** Exact match on the wire value; unknown or null gives null. */
    public static ComponentType getEnum(String value) {
        for (ComponentType v : values()) {
            if (v.value.equals(value)) {
                return v;
            }
        }
        return null;
    }
}
