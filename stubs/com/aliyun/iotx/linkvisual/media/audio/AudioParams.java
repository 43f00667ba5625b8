/*
 * Stand-in for the LinkVisual media SDK's audio parameters (vendor code, not served): sample rate,
 * channel count and PCM encoding of a recording; the fourth value its callers pass is kept unread.
 */
package com.aliyun.iotx.linkvisual.media.audio;

public class AudioParams {
    private final int sampleRate;
    private final int channelCount;
    private final int audioEncoding;
    private final int option;

    public AudioParams(int sampleRate, int channelCount, int audioEncoding, int option) {
        this.sampleRate = sampleRate;
        this.channelCount = channelCount;
        this.audioEncoding = audioEncoding;
        this.option = option;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    public int getChannelCount() {
        return channelCount;
    }

    public int getAudioEncoding() {
        return audioEncoding;
    }
}
