/*
 * Stand-in for the LinkVisual media SDK's log callback type (vendor code, not served), handed to
 * its native library; nothing in the app calls it.
 */
package com.aliyun.iotx.linkvisual.media.utils;

public interface ILVLogCallback {
}
