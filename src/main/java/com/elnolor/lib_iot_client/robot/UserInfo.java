/*
 * Plain holder of a user's uid, avatar, mail, mobile, nick and admin flag.
 */
package com.elnolor.lib_iot_client.robot;

public class UserInfo {
    public String uid;
    public String avatar;
    public String mail;
    public String mobile;
    public String nick;
    public boolean isAdmin;
}
