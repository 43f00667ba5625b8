/*
 * Progress report for a voice download; the constructor sets only progress, leaving others null.
 */
package com.obrinex.module.deebot_voice_v2;

public class VoiceDownloadInfo {
    public DownAct downAct;
    public UpgradeStatus status;
    public String voiceId;
    public String progress;

    public VoiceDownloadInfo(String progress) {
        this.progress = progress;
    }
}
