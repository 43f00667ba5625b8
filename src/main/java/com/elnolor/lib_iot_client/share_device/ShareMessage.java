/*
 * Holds the share messages as one ShareMsg array.
 */
package com.elnolor.lib_iot_client.share_device;

public class ShareMessage {
    public ShareMsg[] msgs;
}
