/*
 * Stand-in for the LinkVisual media SDK's stream type (vendor code, not served): the number that
 * its native pre-connect takes for a camera's live stream.
 */
package com.aliyun.iotx.linkvisual.media.player.bean;

public enum LVStreamType {
    LIVE(0);

    private final int value;

    LVStreamType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
