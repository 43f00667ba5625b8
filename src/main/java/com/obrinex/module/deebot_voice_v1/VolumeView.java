package com.obrinex.module.deebot_voice_v1;

/** The volume screen's callbacks, as VoicePresenter hands on the view model's volume results. */
public interface VolumeView {
    void onVolumeLoaded(boolean loadSuccessfully);

    void onVolumeUpdated();

    void onVolumeError();

    /** The volume could not be fetched. */
    void onRetry();
}
