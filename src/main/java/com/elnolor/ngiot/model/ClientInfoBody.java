/*
 * JSON body with one-letter property names carrying a key, an instance ID, a message ID, a res
 * string and a list of names. Jackson fills it through the no-argument constructor and the
 * setters. toBean then extracts only the three identifying strings into a Cid and leaves key and
 * names behind.
 */
package com.elnolor.ngiot.model;

import com.elnolor.ngiot.techbase.bean.Cid;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class ClientInfoBody {
    /**
     * The one-letter names are what appears in the JSON, so renaming a Java field keeps the wire
     * format while changing an annotation breaks it.
     */
    @JsonProperty("k")
    private String key;
    /**
     * 智能体的实例ID
     */
    @JsonProperty("i")
    private String iid;
    /**
     * 原始MID，本消息的消息ID
     */
    @JsonProperty("m")
    private String mid;
    @JsonProperty("r")
    private String res;
    @JsonProperty("n")
    private List<String> names;

    public ClientInfoBody() {
    }

    @JsonIgnore
    public Cid toBean () {
        return new Cid(iid, mid, res);
    }

    public String getIid() {
        return iid;
    }

    public String getKey() {
        return key;
    }

    public String getMid() {
        return mid;
    }

    public List<String> getNames() {
        return names;
    }

    public String getRes() {
        return res;
    }

    public void setIid(String iid) {
        this.iid = iid;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public void setNames(List<String> names) {
        this.names = names;
    }

    public void setRes(String res) {
        this.res = res;
    }

    public ClientInfoBody(String key, String iid, String mid, String res, List<String> names) {
        this.key = key;
        this.iid = iid;
        this.mid = mid;
        this.res = res;
        this.names = names;
    }
}
