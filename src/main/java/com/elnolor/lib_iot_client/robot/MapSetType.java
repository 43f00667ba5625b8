/*
 * Holds three map-set types whose string values equal their constant names: sa, vw and cp.
 */
package com.elnolor.lib_iot_client.robot;

public enum MapSetType {

    sa("sa"),
    vw("vw"),
    cp("cp");

    private final String value;

    MapSetType(String value) {
        this.value = value;
    }

    /**
     * Exact match only, so null or any other text returns null.
     */
    public static MapSetType getEnum(String value) {

        for (MapSetType v : values()) {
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
