/*
 * Lets VoicePresenter pass the voice view model's results on to the language list screen.
 */
package com.obrinex.module.deebot_voice_v1;

import com.obrinex.module.deebot_voice_v2.VoiceNet;

import java.util.ArrayList;

/** The language list's callbacks, as VoicePresenter hands on the view model's results. */
public interface VoiceListView {
    void onDataCleared();

    /**
     * VoicePresenter sends (true, true) once a voice is fetched and (true, false) on a voice
     * error.
     */
    void onStateUpdated(boolean done, boolean successfully);

    void onVoiceNetLoaded(boolean loadSuccess, ArrayList<VoiceNet> data);

    void onDownloadStateChanged(boolean isSelected);

    void onVoiceSelected(String id);

    void onVoiceSelectResult(boolean success);

    void onRetry();

    void onSupportVoicesLoaded(boolean useSuccess, ArrayList<RobotSupportVoiceBean> voices);
}
