package com.elnolor.lib_iot_client.share_device;

public class ShareMsg {
    public Object /*?*/ action;
    public Object /*?*/ icon;
    public Object /*?*/ isRead;
    public Object /*?*/ message;
    public Object /*?*/ shareStatus;
    public Object /*?*/ ts;
}
