/*
 * A snapshot of a voice download that carries the progress string and the download's type.
 */
package com.obrinex.module.deebot_voice_v1;

public class VoiceDownloadProgress extends VoiceDownloadState {

    public VoiceDownloadProgress(String per) {
        super(per);
    }

    public String type;
}
