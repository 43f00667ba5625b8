/*
 * Lists download actions, each tied to a string value. getEnum scans every constant for an exact,
 * case-sensitive match. It returns null when nothing matches or the input is null.
 */
package com.obrinex.module.ota_info_v1.iot;

public enum DownAct {
    OTADOWN(""), VOICEDOWN("voiceDown");
    private final String value;

    DownAct(String value) {
        this.value = value;
    }

    public static DownAct getEnum(String value) {
        for (DownAct status : DownAct.values()) {
            if (status.getValue().equals(value)) {
                return status;
            }
        }
        return null;
    }

    public String getValue() {
        return value;
    }
}
