/*
 * Download info that also carries the download type copied from the robot's first voice download
 * entry.
 */
package com.obrinex.module.deebot_voice_v2;

public class VoiceDownloadStatus extends VoiceDownloadInfo {
    public String downloadType;

    public VoiceDownloadStatus(String progress) {
        super(progress);
    }
}
