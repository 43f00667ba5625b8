/*
 * Wraps a map of TechInfo entries keyed by string. The map is stored by reference, so later
 * changes the caller makes to it show through.
 */
package com.elnolor.ngiot.techbase.bean;

import java.util.Map;

public class FriendInfo {
    private Map<String, TechInfo> techs;

    public FriendInfo(Map<String, TechInfo> techs) {
        this.techs = techs;
    }

    public Map<String, TechInfo> getTechs() {
        return this.techs;
    }

    public void setTechs(Map<String, TechInfo> techs) {
        this.techs = techs;
    }

    public String toString() {
        return "FriendInfo{, techs=" + this.techs + "}";
    }
}
