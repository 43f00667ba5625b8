/*
 * Maps each consumable between its protocol type string, its ComponentType and a separate name
 * from getBigDataName. Both lookups scan the constants in declaration order and return the first
 * match, or null.
 */
package com.obrinex.module.consumables_v1;

public enum Consumable {
    SIDE("sideBrush", ComponentType.SIDEBRUSH, "SIDE_BRUSH"),
    BRUSH("brush", ComponentType.BRUSH, "ROLLING_BUSH"),
    HEAP("heap", ComponentType.DUSTCASEHEAP, "HEPA"),
    /**
     * FILTER has an empty name from getBigDataName, and ION_STERILIZE has no Consumable, so
     * forType(ION_STERILIZE) returns null.
     */
    FILTER("filter", ComponentType.AIRFILTER, "");

    private String protType;
    private ComponentType type;
    private String bigDataName;

    Consumable(String protType, ComponentType type, String bigDataName) {
        this.protType = protType;
        this.type = type;
        this.bigDataName = bigDataName;
    }

    public static Consumable forProtType(String protType) {
        for (Consumable consumable : values()) {
            if (consumable.getProtType().equals(protType)) {
                return consumable;
            }
        }

        return null;
    }

    public static Consumable forType(ComponentType type) {
        for (Consumable consumable : values()) {
            // A null type matches nothing, so the method returns null.
            if (consumable.getType().equals(type)) {
                return consumable;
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
