/*
 * Lists map-build states by string value: the twelve recovery and relocation values of
 * MapBuildReloc, plus none, building and built.
 */
package com.elnolor.lib_iot_client.robot;

public enum MapBuildStatus {

    NONE("none"),
    BUILDING("building"),
    RECOVERING("Recovering"),
    RECOVEROK("RecoverOk"),
    RECOVERFAIL("RecoverFail"),
    BUILT("built"),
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

    MapBuildStatus(String value) {
        this.value = value;
    }

    /**
     * Returns the constant whose value equals the argument exactly; case matters, since
     * "Recovering" is capitalised but "building" is not, and null or unknown text gives null.
     */
    public static MapBuildStatus getEnum(String value) {

        for (MapBuildStatus v : values()) {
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
