package com.elnolor.ngiot.techbase.bean;

import com.elnolor.ngiot.techbase.TechInfo;

/** A friend device as one tech found it. */
public class TechFriend extends TechFriendRef {
    public TechFriend(TechInfo info) {
        super(info);
    }
}
