/*
 * Identifies a peer on the local network by IP address and port, for use wherever Keyed items are
 * compared. Every instance returns the same key "local". The real distinction therefore happens in
 * isSameAs, which compares host address strings and ports.
 */
package com.elnolor.ngiot.model;

import android.text.TextUtils;

import com.elnolor.ngiot.techbase.Keyed;
import com.obrinex.log_system.logging.Logger;

import java.net.InetAddress;

public class LocalFriendInfo implements Keyed {

    private InetAddress address;
    private int port;

    public LocalFriendInfo() {
    }

    @Override
    public boolean isSameAs(Keyed other) {
        // Any other Keyed type, and null, fails instanceof, is logged and counts as different.
        if (!(other instanceof LocalFriendInfo)) {
            Logger.d("TechFriendInfo compare", "local friendInfo compare wrong type");
            return false;
        }
        LocalFriendInfo localFriendInfo= (LocalFriendInfo) other;
        // Compares textual IP addresses, so two InetAddress objects for the same IP match even if
        // their host names differ; a null address on either side throws NullPointerException.
        return TextUtils.equals(localFriendInfo.getAddress().getHostAddress(), getAddress().getHostAddress())
                && localFriendInfo.getPort() == getPort();
    }

    @Override
    public String getKey() {
        return "local";
    }

    public InetAddress getAddress() {
        return address;
    }

    public int getPort() {
        return port;
    }

    public void setAddress(InetAddress address) {
        this.address = address;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public LocalFriendInfo(InetAddress address, int port) {
        this.address = address;
        this.port = port;
    }

}
