/*
 * Stand-in for the LinkVisual media SDK's recorder state (vendor code, not served): idle, or
 * started and recording.
 */
package com.aliyun.iotx.linkvisual.media.audio.in;

public enum AudioRecorderState {
    IDLE,
    STARTED
}
