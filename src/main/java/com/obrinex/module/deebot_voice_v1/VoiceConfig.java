package com.obrinex.module.deebot_voice_v1;

/**
 * The voice module's options: the support type (the options' vioceFromServer; 1: the languages
 * come from the server) and the mode (the options' volumeSetting; 1 shows the volume entry in place
 * of the on/off switch).
 */
public class VoiceConfig {
    private final int supportType;
    private final int mode;

    public VoiceConfig(int supportType, int mode) {
        this.supportType = supportType;
        this.mode = mode;
    }

    public int getSupportType() {
        return supportType;
    }

    public int getMode() {
        return mode;
    }
}
