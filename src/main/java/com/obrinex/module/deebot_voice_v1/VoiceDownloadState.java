/*
 * Holds one voice download's status, progress text, download action and voice id; only progress is
 * set by the constructor.
 */
package com.obrinex.module.deebot_voice_v1;

import com.obrinex.module.deebot_voice_v2.UpgradeStatus;

public class VoiceDownloadState {
    public UpgradeStatus status;
    public String progress;
    public DownAct downloadAction;
    public String voiceId;

    public VoiceDownloadState(String progress) {
        this.progress = progress;
    }
}
