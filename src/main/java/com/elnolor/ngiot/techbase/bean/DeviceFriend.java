package com.elnolor.ngiot.techbase.bean;

import java.util.Map;

/** A device the cloud found as the account's friend, with what each tech knows of it. */
public class DeviceFriend {
    private final Map<String, TechFriend> techs;

    public DeviceFriend(Map<String, TechFriend> techs) {
        this.techs = techs;
    }

    public Map<String, TechFriend> getTechs() {
        return techs;
    }
}
