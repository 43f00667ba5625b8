/*
 * Download and upgrade states, each carrying the lowercase string used in status reports; getEnum
 * maps such a string back to its constant.
 */
package com.obrinex.module.deebot_voice_v2;

public enum UpgradeStatus {
    IDLE("idle"),
    DOWNLOADING("downloading"),
    UPGRADING("upgrading"),
    FAIL("fail"),
    SUCCESS("success");

    private final String value;

    private UpgradeStatus(String v) {
        this.value = v;
    }

    public String getValue() {
        return this.value;
    }

    /**
     * Linear scan by exact, case-sensitive match; an unknown string or null finds nothing and
     * returns null, so callers must check the result.
     */
    public static UpgradeStatus getEnum(String v) {
        UpgradeStatus[] statuses = values();
        int count = statuses.length;

        for (int i = 0; i < count; ++i) {
            UpgradeStatus status = statuses[i];
            if (status.getValue().equals(v)) {
                return status;
            }
        }

        return null;
    }
}
