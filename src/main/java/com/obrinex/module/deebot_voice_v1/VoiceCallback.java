/*
 * Receives the results of voice requests and pushed voice messages from VoiceViewModel: fetched
 * voice state, remote voice and language lists, download progress, enable changes, voice selection
 * and errors.
 */
package com.obrinex.module.deebot_voice_v1;

import com.obrinex.module.deebot_voice_v2.VoiceNet;
import java.util.ArrayList;

public interface VoiceCallback {
    void onVoiceFetched();
    void onVoiceListLoaded(boolean result, ArrayList<VoiceNet> voices);
    void onProgressUpdated(boolean result);
    void onEnableChanged(boolean result, boolean enable);
    void onVoiceSet(boolean result);
    void onVidChanged(String vid);
    void onVoiceError();
    void onLanguagesLoaded(boolean result, ArrayList<RobotSupportVoiceBean> voices);

}
