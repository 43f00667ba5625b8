/*
 * Maps the two download actions to their string values and back.
 */
package com.obrinex.module.deebot_voice_v1;

public enum DownAct {
    OTADOWN("otaDown"),
    VOICEDOWN("voiceDown");
    private final String value;

    private DownAct(final String value) {
        this.value = value;
    }

    /**
     * Matches the exact, case-sensitive value, e.g. "voiceDown" gives VOICEDOWN; any other text or
     * null gives null.
     */
    public static DownAct getEnum(final String act) {
        for (final DownAct type : DownAct.values()) {
            if (type.getValue().equals(act)) {
                return type;
            }
        }
        return null;
    }

    public String getValue() {
        return value;
    }
}
