package com.elnolor.lib_iot_client.share_device;

public class ShareMsg {
    /** The message's id, which the answers to it (accept, refuse, read, delete) name. */
    public String id;
    public String action;
    public String icon;
    public boolean isRead;
    public String message;
    public String shareStatus;
    public long ts;
}
