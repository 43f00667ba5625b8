/*
 * Receives volume request outcomes from VoiceViewModel: set results, fetch completion and fetch
 * errors.
 */
package com.obrinex.module.deebot_voice_v1;

public interface VolumeCallback {
    void onVolumeSet(boolean result);
    void onVolumeFetched();
    void onVolumeError();
    void onVolumeUpdated();
}
