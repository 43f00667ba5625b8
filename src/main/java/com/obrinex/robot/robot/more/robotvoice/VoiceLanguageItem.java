/*
 * Language list row that adds a download language code and a progress percentage.
 */
package com.obrinex.robot.robot.more.robotvoice;

import com.elnolor.lib_iot_client.robot.DeviceLanguageConfig;

public class VoiceLanguageItem extends DeviceLanguageConfig {
    public String languageCode;
    public int progress;
}
