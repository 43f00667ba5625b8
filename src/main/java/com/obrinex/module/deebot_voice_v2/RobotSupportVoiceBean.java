/*
 * Serializable holder for two mutable strings, voiceLang and languageName, set in the constructor
 * or through setters. Being Serializable, it can be stored in an Intent extra or a Bundle.
 */
package com.obrinex.module.deebot_voice_v2;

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
