/*
 * Pairs the two map-presence states with their string values, withMap and noMap.
 */
package com.elnolor.lib_iot_client.robot;

public enum MapBuildInfo {

    WITHMAP("withMap"),
    NOMAP("noMap");

    private final String value;

    MapBuildInfo(String value) {
        this.value = value;
    }

    /**
     * Case-sensitive, so "withmap", null or any other text returns null.
     */
    public static MapBuildInfo getEnum(String value) {

        for (MapBuildInfo v : values()) {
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
