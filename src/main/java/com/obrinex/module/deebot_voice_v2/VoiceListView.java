package com.obrinex.module.deebot_voice_v2;

import java.util.ArrayList;

/** The language list screen's callbacks, as VoiceController hands on the presenter's results. */
public interface VoiceListView {
    void onVoiceUpdated(Voice voice);

    void onVoiceListUploaded(boolean isCloudVoices, ArrayList<VoiceNet> voices);

    void onVoiceStateChanged(boolean isPlaying, boolean playComplete);

    void onDownloadStatus(boolean success);

    void onVoiceMessage(String voiceId);

    void onDownloadFinished(boolean success);

    void onSupportVoiceList(boolean success, ArrayList<RobotSupportVoiceBean> voiceSupportBeans);

    void onNetworkError();

    /** The robot's voice is loaded (again): the list is built anew. */
    void onRetry();
}
