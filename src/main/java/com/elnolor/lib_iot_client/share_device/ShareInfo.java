package com.elnolor.lib_iot_client.share_device;

public class ShareInfo {
    public Object /*?*/ nickname;
    public Object /*?*/ status;
    public Object /*?*/ user;
}
