/*
 * Names the command strings used to get and set the robot's voice and volume, and to receive their
 * callbacks.
 */
package com.obrinex.module.deebot_voice_v1;

public class VoiceCommands {
    /**
     * 获取当前语言。
     */
    public static final String GET_VOICE = "getVoice";
    /**
     * 选择语言
     */
    public static final String SET_VOICE = "setVoice";
    /**
     * 设置语言回调
     */
    public static final String ON_VOICE = "onVoice";
    /**
     * 获取扫地机音量
     */
    public static final String GET_VOLUME = "getVolume";
    /**
     * 设置扫地机音量
     */
    public static final String SET_VOLUME = "setVolume";
    /**
     * 设置扫地机音量回调
     */
    public static final String ON_VOLUME = "onVolume";
}
