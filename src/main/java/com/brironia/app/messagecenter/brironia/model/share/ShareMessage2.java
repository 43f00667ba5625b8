package com.brironia.app.messagecenter.brironia.model.share;

import com.elnolor.lib_iot_client.share_device.ShareMsg;

/**
 * A share message of the message centre: the IoT client's share message and the robot it names.
 */
public class ShareMessage2 extends ShareMsg {
    public String did;
    public String mid;
    public String resource;
    public String deviceName;
}
