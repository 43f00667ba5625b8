/*
 * Holds the two map types, wa and st, as lowercase string values.
 */
package com.elnolor.lib_iot_client.robot;

public enum MapType {

    WA("wa"),
    ST("st");
    private final String value;

    MapType(String value) {
        this.value = value;
    }

    /**
     * Case-sensitive exact match, so "WA" or null returns null.
     */
    public static MapType getEnum(String value) {

        for (MapType v : values()) {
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
