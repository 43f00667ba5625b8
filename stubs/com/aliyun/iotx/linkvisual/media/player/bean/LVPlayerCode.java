/*
 * Stand-in for the LinkVisual media SDK's result code (vendor code, not served): what its native
 * calls answer, 0 for success and anything else for a failure.
 */
package com.aliyun.iotx.linkvisual.media.player.bean;

public enum LVPlayerCode {
    SUCCESS,
    FAILURE;

    public static LVPlayerCode parseInt(int code) {
        return code == 0 ? SUCCESS : FAILURE;
    }
}
