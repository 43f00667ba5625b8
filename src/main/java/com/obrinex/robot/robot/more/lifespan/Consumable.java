/*
 * Links each consumable part to its protocol string key, its ComponentType and a big-data name.
 * Both lookups scan the values in declaration order and return null when nothing matches.
 */
package com.obrinex.robot.robot.more.lifespan;

import com.elnolor.lib_iot_client.robot.ComponentType;

public enum Consumable {
    SIDE("sideBrush", ComponentType.SIDEBRUSH,"SIDE_BRUSH"),
    BRUSH("brush", ComponentType.BRUSH,"ROLLING_BUSH"),
    HEAP("heap", ComponentType.DUSTCASEHEAP, "HEPA"),
    /**
     * FILTER's big-data name is empty.
     */
    FILTER("filter", ComponentType.AIRFILTER,"");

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
            // equals is called on the constant's key, so a null argument finds no match and null
            // is returned.
            if (consumable.protType.equals(protType)) return consumable;
        }
        return null;
    }

    public static Consumable forType(ComponentType type) {
        for (Consumable consumable : values()) {
            // The same null-safe scan by ComponentType, returning the first match or null.
            if (consumable.type.equals(type)) return consumable;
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
