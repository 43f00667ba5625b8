/*
 * Callbacks that VoicePresenter uses to report volume loads, load failures and set results.
 */
package com.obrinex.module.deebot_voice_v2;

public interface VolumeView {
    void onVolumeSetResult(boolean isSuccess);

    void onVolumeLoaded();

    void onVolumeFailed();

    void onVolumeUpdated();
}
