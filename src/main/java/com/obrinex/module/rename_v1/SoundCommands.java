/*
 * Command name for the MQTT request that asks to play a sound.
 */
package com.obrinex.module.rename_v1;

public class SoundCommands {
    // 播放声音
    public static final String PLAY_SOUND = "playSound";
}
