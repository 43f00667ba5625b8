/*
 * Plain bean for one multi-map data item: batid, info, mid, mssid and type strings with index,
 * serial and using ints, each read and written through a getter-setter pair.
 */
package com.obrinex.module_sdk.bean.robotbean;

/**
 * It is not Serializable, unlike MapInfoV2, which carries the same mid and using fields; ints
 * default to 0 and strings to null when a field is never set.
 */
public class MultiMapDataInfoV2 {
    private String batid;
    private int index;
    private String info;
    private String mid;
    private String mssid;
    private int serial;
    private String type;
    private int using;

    public String getBatid() {
        return batid;
    }

    public int getIndex() {
        return index;
    }

    public String getInfo() {
        return info;
    }

    public String getMid() {
        return mid;
    }

    public String getMssid() {
        return mssid;
    }

    public int getSerial() {
        return serial;
    }

    public String getType() {
        return type;
    }

    public int getUsing() {
        return using;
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
