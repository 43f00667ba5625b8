/*
 * Ties each consumable to a protocol key, a ComponentType and a bigDataName string. It can be
 * looked up by the protocol key or by the component type.
 */
package com.obrinex.k750.common.frameworkv1.more;

public enum Consumable {

    SIDE("sideBrush",ComponentType.SIDEBRUSH,"SIDE_BRUSH"),
    BRUSH("brush",ComponentType.BRUSH,"ROLLING_BUSH"),
    HEAP("heap",ComponentType.DUSTCASEHEAP,"HEPA"),
    FILTER("filter",ComponentType.AIRFILTER,""),

    WBHEAP("wbHeap",ComponentType.WBHEAP,"");

    private String protType;
    private ComponentType type;
    private String bigDataName;

    Consumable(String protType, ComponentType type, String bigDataName) {
        this.protType = protType;
        this.type = type;
        this.bigDataName = bigDataName;
    }

    /**
     * Exact, case-sensitive match on the protocol key, which differs from the ComponentType value.
     * For example, "sideBrush" gives SIDE but "SideBrush" gives null, and null input also returns
     * null.
     */
    public static Consumable forProtType(String protType) {
        for(Consumable component : values()) {
            if(component.protType.equals(protType)) {
                return component;
            }
        }
        return null;
    }

    /**
     * No consumable maps to ION_STERILIZE, so forType(ION_STERILIZE) returns null, as does
     * forType(null).
     */
    public static Consumable forType(ComponentType type) {
        for(Consumable component : values()) {
            if(component.type.equals(type)) {
                return component;
            }
        }


        return null;
    }

    public String getBigDataName() {
        return bigDataName;
    }

    public String getProtType() {
        return protType;
    }

    public ComponentType getType() {
        return type;
    }

}
