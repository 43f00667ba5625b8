package com.elnolor.ngiot.techbase.bean;

import java.util.Map;

/** What each tech knows of one friend device, by tech name. */
public class TechFriendGroup {
    private final Map<String, TechFriendRef> refs;

    public TechFriendGroup(Map<String, TechFriendRef> refs) {
        this.refs = refs;
    }

    public Map<String, TechFriendRef> getRefs() {
        return refs;
    }
}
