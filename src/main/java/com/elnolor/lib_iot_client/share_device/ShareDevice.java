/*
 * A device as shared between users: its ids, name, icon, resource, owner entry and the entries of
 * the users it is shared with.
 */
package com.elnolor.lib_iot_client.share_device;

public class ShareDevice {
    public String deviceName;
    public String did;
    public String icon;
    public String mid;
    public ShareInfo ownUsers;
    public String resource;
    public boolean share;
    public ShareInfo[] shareUsers;
}
