/*
 * Language entry of a device plus its download type and progress value.
 */
package com.obrinex.module.deebot_voice_v1;

public class DeviceLanguage extends DeviceLanguageConfig {

    public String downloadingType;

    public int progressValue;
}
