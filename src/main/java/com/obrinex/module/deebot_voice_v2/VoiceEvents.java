/*
 * Command and event names for voice and volume, each in get, set and on forms, plus one extra
 * voice name.
 */
package com.obrinex.module.deebot_voice_v2;

public class VoiceEvents {
    public static final String GET_VOICE = "getVoice";
    public static final String SET_VOICE = "setVoice";
    public static final String ON_VOICE = "onVoice";
    public static final String CALCED_VOICE = "CALCED_voice";

    public static final String GET_VOLUME = "getVolume";
    public static final String SET_VOLUME = "setVolume";
    public static final String ON_VOLUME = "onVolume";
}
