/*
 * Serializable holder pairing a voice language string with its display name, both settable after
 * construction; nothing here checks them against Language.
 */
package com.obrinex.module.deebot_voice_v1;

import java.io.Serializable;

public class RobotSupportVoiceBean implements Serializable {
    private String voiceLang;
    private String languageName;

    public RobotSupportVoiceBean(String voiceLang, String languageName) {
        this.voiceLang = voiceLang;
        this.languageName = languageName;
    }

    public String getLanguageName() {
        return languageName;
    }

    public String getVoiceLang() {
        return voiceLang;
    }

    public void setLanguageName(String languageName) {
        this.languageName = languageName;
    }

    public void setVoiceLang(String voiceLang) {
        this.voiceLang = voiceLang;
    }
}
