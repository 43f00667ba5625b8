/*
 * Enumerates consumable components, each paired with the string name used to look it up.
 */
package com.obrinex.module.consumables_v1;

public enum ComponentType {
    SIDEBRUSH("SideBrush"),
    DUSTCASEHEAP("DustCaseHeap"),
    BRUSH("Brush"),
    AIRFILTER("AirFilter"),
    ION_STERILIZE("IonSterilize");

    private final String value;

    ComponentType(String s) {
        this.value = s;
    }

    /**
     * Case-sensitive linear match on the string value; returns null when nothing matches,
     * including for null input.
     */
    public static ComponentType getEnum(String value) {
        for (ComponentType v : values()) {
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
