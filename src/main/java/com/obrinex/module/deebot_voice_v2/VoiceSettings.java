package com.obrinex.module.deebot_voice_v2;

/**
 * The voice module's options: whether the languages come from the server (1) and the switch mode
 * (the options' volumeSetting; 1 hides the voice on/off row).
 */
public class VoiceSettings {
    private final int voiceFromServer;
    private final int switchMode;

    public VoiceSettings(int voiceFromServer, int switchMode) {
        this.voiceFromServer = voiceFromServer;
        this.switchMode = switchMode;
    }

    public int getVoiceFromServer() {
        return voiceFromServer;
    }

    public int getSwitchMode() {
        return switchMode;
    }
}
