package com.elnolor.lib_iot_client.share_device;

public class ShareDevice {
    public Object /*?*/ deviceName;
    public Object /*?*/ did;
    public Object /*?*/ icon;
    public Object /*?*/ mid;
    public Object /*?*/ ownUsers;
    public Object /*?*/ resource;
    public Object /*?*/ share;
    public Object /*?*/ shareUsers;
}
