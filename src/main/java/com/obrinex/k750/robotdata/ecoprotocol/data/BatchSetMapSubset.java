/*
 * Holds seven string fields, act, batchValue, serial, index, batid, mid and valueSize, each only
 * stored and returned through plain accessors with no validation.
 */
package com.obrinex.k750.robotdata.ecoprotocol.data;

public class BatchSetMapSubset {
    private String act ;
    private String batchValue ;
    private String serial ;
    /**
     * index and valueSize are strings, not numbers, so any arithmetic on them needs parsing first,
     * and nothing here checks that they hold digits.
     */
    private String index ;
    private String batid ;
    private String mid ;
    private String valueSize ;

    public String getAct() {
        return act;
    }

    public String getBatchValue() {
        return batchValue;
    }

    public String getBatid() {
        return batid;
    }

    public String getIndex() {
        return index;
    }

    public String getMid() {
        return mid;
    }

    public String getSerial() {
        return serial;
    }

    public String getValueSize() {
        return valueSize;
    }

    public void setAct(String act) {
        this.act = act;
    }

    public void setBatchValue(String batchValue) {
        this.batchValue = batchValue;
    }

    public void setBatid(String batid) {
        this.batid = batid;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }

    public void setValueSize(String valueSize) {
        this.valueSize = valueSize;
    }
}
