package com.elnolor.lib_iot_client.share_device;

public class ShareMsg {
    public String action;
    public String icon;
    public boolean isRead;
    public String message;
    public String shareStatus;
    public long ts;
}
