/*
 * Adds download tracking to a device language entry: the downloading language code and its
 * progress.
 */
package com.obrinex.robot.robot.more.robotvoice;

import com.elnolor.lib_iot_client.robot.DeviceLanguageConfig;

public class VoiceLanguageConfig extends DeviceLanguageConfig {
    public String downloadLanguageCode;
    public int downloadProgress;
}
