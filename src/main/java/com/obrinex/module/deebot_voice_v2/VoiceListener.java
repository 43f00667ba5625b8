package com.obrinex.module.deebot_voice_v2;

/** Row callbacks of the voice package list: a row (or its play icon) tapped, its use button tapped. */
public interface VoiceListener {
    void onVoiceItemChanged(int position);

    void onUseClick(int position);
}
