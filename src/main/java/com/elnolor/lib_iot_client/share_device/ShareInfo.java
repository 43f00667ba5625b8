/*
 * One user's share entry: nickname, user, a status code and an isMe flag.
 */
package com.elnolor.lib_iot_client.share_device;

public class ShareInfo {
    public String nickname;
    public int status;
    public String user;
    public boolean isMe;
}
