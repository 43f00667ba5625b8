/*
 * Bean describing one stored map entry with id Strings, a type, an info String and three int
 * counters; unlike most classes in this package it does not implement Serializable, so a
 * Serializable object holding one in a non-transient field fails Java serialization.
 */
package com.obrinex.k750.robotdata.ecoprotocol.data;

public class MultiMapDataInfoV2 {
    private String batid;
    /**
     * index, serial and using are primitive ints, so each reads 0 until set and an absent value
     * cannot be told apart from a real 0.
     */
    private int index;
    private String info;
    private String mid;
    private String mssid;
    private int serial;
    private String type;
    private int using;

    public String getBatid() {
        return this.batid;
    }

    public int getIndex() {
        return this.index;
    }

    public String getInfo() {
        return this.info;
    }

    public String getMid() {
        return this.mid;
    }

    public String getMssid() {
        return this.mssid;
    }

    public int getSerial() {
        return this.serial;
    }

    public String getType() {
        return this.type;
    }

    public int getUsing() {
        return this.using;
    }

    public void setBatid(String batid) {
        this.batid = batid;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public void setMssid(String mssid) {
        this.mssid = mssid;
    }

    public void setSerial(int serial) {
        this.serial = serial;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUsing(int using) {
        this.using = using;
    }
}
