/*
 * Pairs recovery and relocation states with mixed-case string values; MapBuildStatus holds the
 * same twelve strings.
 */
package com.elnolor.lib_iot_client.robot;

public enum MapBuildReloc {

    RECOVERING("Recovering"),
    RECOVEROK("RecoverOk"),
    RECOVERFAIL("RecoverFail"),
    RELOCLIFTSTART("relocLiftStart"),
    RELOCLIFTFAIL("relocLiftFail"),
    RELOCLIFTOK("relocLiftOk"),
    RELOCONCHGSTART("relocOnChgStart"),
    RELOCONCHGFAIL("relocOnChgFail"),
    RELOCONCHGOK("relocOnChgOk"),
    RELOCGOCHGSTART("relocGoChgStart"),
    RELOCGOCHGFAIL("relocGoChgFail"),
    RELOCGOCHGOK("relocGoChgOk");

    private final String value;

    MapBuildReloc(String value) {
        this.value = value;
    }

    /**
     * Matches case-sensitively, so "Recovering" gives RECOVERING while "recovering" and null give
     * null; "built", which only MapBuildStatus has, also gives null.
     */
    public static MapBuildReloc getEnum(String value) {

        for (MapBuildReloc v : values()) {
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
