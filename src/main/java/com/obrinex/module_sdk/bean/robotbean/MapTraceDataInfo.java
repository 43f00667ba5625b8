/*
 * Plain bean for one piece of map trace data: id, batid, mid, type and info strings with index,
 * infoSize and serial ints.
 */
package com.obrinex.module_sdk.bean.robotbean;

/**
 * Unlike most beans in this package it does not implement Serializable, so it cannot go through
 * Java object serialization as it stands; int fields that are never set read 0 and string fields
 * read null.
 */
public class MapTraceDataInfo {
    private String batid;
    private String id;
    private int index;
    private String info;
    private int infoSize;
    private String mid;
    private int serial;
    private String type;

    public String getBatid() {
        return batid;
    }

    public String getId() {
        return id;
    }

    public int getIndex() {
        return index;
    }

    public String getInfo() {
        return info;
    }

    public int getInfoSize() {
        return infoSize;
    }

    public String getMid() {
        return mid;
    }

    public int getSerial() {
        return serial;
    }

    public String getType() {
        return type;
    }

    public void setBatid(String batid) {
        this.batid = batid;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setInfoSize(int infoSize) {
        this.infoSize = infoSize;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public void setSerial(int serial) {
        this.serial = serial;
    }

    public void setType(String type) {
        this.type = type;
    }

}
