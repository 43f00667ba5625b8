/*
 * Extends a language entry and its active flag with a download type label and an integer progress
 * value.
 */
package com.obrinex.module.deebot_voice_v2;

public class DeviceLanguage extends DeviceLanguageConfig {

    public String downloadingType;
    public int progressValue;
}
