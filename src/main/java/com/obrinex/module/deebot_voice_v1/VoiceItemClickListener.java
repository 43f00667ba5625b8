/*
 * Receives row taps by position, one for using an item and one for playing it.
 */
package com.obrinex.module.deebot_voice_v1;

public interface VoiceItemClickListener {
    void onUseClicked(int position);

    void onPlayClicked(int position);
}
