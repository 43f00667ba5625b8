package com.elnolor.ngiot.techbase.bean;

import com.elnolor.ngiot.techbase.TechInfo;

/** What one tech knows of a friend device (its address, say). */
public class TechFriendRef {
    private final TechInfo info;

    public TechFriendRef(TechInfo info) {
        this.info = info;
    }

    public TechInfo getInfo() {
        return info;
    }
}
