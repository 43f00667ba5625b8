/*
 * Pairs the two map-building methods with their string values, auto and liugou.
 */
package com.elnolor.lib_iot_client.robot;

public enum MapBuildMethod {

    AUTO("auto"),
    LIUGOU("liugou");

    private final String value;

    MapBuildMethod(String value) {
        this.value = value;
    }

    /**
     * Exact, case-sensitive match, so "AUTO", null or any other string returns null.
     */
    public static MapBuildMethod getEnum(String value) {

        for (MapBuildMethod v : values()) {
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
