/*
 * Describes a LAN endpoint as an InetAddress and a port, and implements TechInfo under the name
 * "local". compare treats two instances as matching when their host address strings and ports are
 * equal. For any other TechInfo type it logs an error and returns false.
 */
package com.elnolor.ngiot.local.bean;

import app.log.LogManager;

import android.text.TextUtils;

import com.elnolor.ngiot.techbase.TechInfo;

import java.net.InetAddress;

/**
 * 局域网端的网络信息
 */
public class TechFriendInfo implements TechInfo {
    private InetAddress host;
    private int port;

    public TechFriendInfo() {
    }

    @Override
    public boolean compare(TechInfo other) {
        if (other instanceof TechFriendInfo) {
            TechFriendInfo techFriendInfo = (TechFriendInfo) other;
            return TextUtils.equals(techFriendInfo.getHost().getHostAddress(), getHost().getHostAddress())
                    && techFriendInfo.getPort() == getPort();
        } else {
            LogManager.error("TechFriendInfo compare", "local friendInfo compare wrong type");
            return false;
        }
    }

    public InetAddress getHost() {
        return host;
    }

    public int getPort() {
        return port;
    }

    public void setHost(InetAddress host) {
        this.host = host;
    }

    public void setPort(int port) {
        this.port = port;
    }

    @Override
    public String techName() {
        // This string identifies the transport when a TechInfo is handled generically.
        return "local";
    }

    public TechFriendInfo(InetAddress host, int port) {
        this.host = host;
        this.port = port;
    }
}
