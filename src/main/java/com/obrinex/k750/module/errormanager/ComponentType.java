/*
 * Lists the robot component kinds, each paired with the string key used for it in data, and maps
 * such a key back to its constant.
 */
package com.obrinex.k750.module.errormanager;

/**
 * 组件类型
 */
public enum ComponentType {

    SIDEBRUSH("SideBrush"),
    DUSTCASEHEAP("DustCaseHeap"),
    BRUSH("Brush"),
    CARE("unitCare"),
    AIRFILTER("AirFilter"),
    DMODULE("dModule"),
    ION_STERILIZE("IonSterilize");

    private final String value;

    ComponentType(String value) {
        this.value = value;
    }

    public static ComponentType getEnum(String value) {
        for (ComponentType type : ComponentType.values()) {
            // Matching is exact and case-sensitive. An unknown or null value ends in a null
            // return, so callers must check for null.
            if (type.getValue().equals(value)) {
                return type;
            }
        }
        return null;
    }

    public String getValue() {
        return value;
    }
}
