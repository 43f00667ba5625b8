/*
 * Maps each of two download action strings to a constant. getEnum checks every constant in turn
 * with a case-sensitive equals and returns null when nothing matches, null input included.
 */
package com.obrinex.module.deebot_voice_v2;

public enum DownAct {
    OTADOWN("otaDown"),
    VOICEDOWN("voiceDown");

    private final String value;

    DownAct(final String value) {
        this.value = value;
    }

    public static DownAct getEnum(String value) {
        DownAct[] d = values();
        for (DownAct a : d) {
            if (a.getValue().equals(value)) {
                return a;
            }
        }
        return null;
    }

    public String getValue() {
        return value;
    }

}
