/*
 * Callbacks that VoicePresenter uses to report voice loading, list and language fetches, cache
 * reads, download progress, enable and set results, each with a success flag or data; some of them
 * arrive off the main thread.
 */
package com.obrinex.module.deebot_voice_v2;

import java.util.ArrayList;

public interface VoiceView {
    void onVoiceLoaded();

    void onVoiceListResult(boolean isSuccess, ArrayList<VoiceNet> voices);

    void onCachedVoice(Voice voice);

    void onProgressResult(boolean isSuccess);

    void onEnableResult(boolean isSuccess, boolean isEnable);

    void onVoiceSetResult(boolean isSuccess);

    void onVoiceMessage(String message);

    void onLoadFailed();

    void onLanguagesResult(boolean isSuccess, ArrayList<RobotSupportVoiceBean> languages);
}
