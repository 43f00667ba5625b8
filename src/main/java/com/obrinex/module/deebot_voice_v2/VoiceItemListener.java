/*
 * Row tap callbacks from the voice list adapters, given as positions.
 */
package com.obrinex.module.deebot_voice_v2;

public interface VoiceItemListener {
    void onItemPlay(int position);
    void onItemUse(int position);
}
