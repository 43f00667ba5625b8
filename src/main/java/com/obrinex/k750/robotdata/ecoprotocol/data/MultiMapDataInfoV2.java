package com.obrinex.k750.robotdata.ecoprotocol.data;

/**
 * Unlike most siblings, this class does not implement Serializable. Its int fields default to 0,
 * so unset index, serial and using read the same as an explicit 0.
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

    public void setBatid(String str) {
        this.batid = str;
    }

    public void setIndex(int i) {
        this.index = i;
    }

    public void setInfo(String str) {
        this.info = str;
    }

    public void setMid(String str) {
        this.mid = str;
    }

    public void setMssid(String str) {
        this.mssid = str;
    }

    public void setSerial(int i) {
        this.serial = i;
    }

    public void setType(String str) {
        this.type = str;
    }

    public void setUsing(int i) {
        this.using = i;
    }
}
