/*
 * Enumerates component kinds, each with a case-sensitive string value that getEnum looks up.
 */
package com.obrinex.k750.common.frameworkv1.more;

public enum ComponentType {
    SIDEBRUSH("SideBrush"),
    DUSTCASEHEAP("DustCaseHeap"),
    BRUSH("Brush"),
    AIRFILTER("AirFilter"),
    ION_STERILIZE("IonSterilize"),
    WBHEAP("wbHeap");



    ComponentType(String value) {
        this.value = value;
    }

    /**
     * Linear scan over values(). For example, "wbHeap" gives WBHEAP, but "WBHEAP", an unknown
     * string or null returns null.
     */
    public static ComponentType getEnum(String s) {
        for(ComponentType type : values()) {
            if(type.getValue().equals(s)) return type;
        }
        return null;
    }

    /**
     * @return the value
     */
    public String getValue() {
        return value;
    }

    private final String value;

}
