/*
 * Display state for one voice package row: package data, default and in-use flags, playback flag,
 * progress.
 */
package com.obrinex.module.deebot_voice_v2;

import java.io.Serializable;

public class VoiceBean implements Serializable {
    public VoiceNet voice;//语音包
    public boolean isDefault;//是否默认
    public boolean isHighLight;//是否正在使用
    public boolean isAudioPlaying;//音频文件是否正在播放
    public int progressValue;//当前进度
}
