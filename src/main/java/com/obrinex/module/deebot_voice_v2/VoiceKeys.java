/*
 * Command names for reading, setting and receiving reports of the active voice package and the
 * voice volume.
 */
package com.obrinex.module.deebot_voice_v2;

public class VoiceKeys {
    public static final String GET_VOICE = "getVoice";//获取当前所使用的语音包
    public static final String SET_VOICE = "setVoice";//上传语音包
    public static final String ON_VOICE = "onVoice";//上报当前所使用语音包
    public static final String CALCED_VOICE = "CALCED_voice";

    public static final String GET_VOLUME = "getVolume";//获取当前所设置的语音音量
    public static final String SET_VOLUME = "setVolume";//设置语音音量
    public static final String ON_VOLUME = "onVolume";//上报当前所设置的语音音量
}
