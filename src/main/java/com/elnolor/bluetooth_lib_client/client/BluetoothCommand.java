/*
 * Mutable holder for one command's text fields, its integer status and an optional parameter map
 * keyed by integer, with a getter and setter for each.
 */
package com.elnolor.bluetooth_lib_client.client;

import java.util.TreeMap;

public class BluetoothCommand {
    private String flag;
    private String key;
    private int status;
    private String value;
    private String extra;
    private String data;
    private String sign;
    /**
     * Not set by the constructor, so it stays null until setParams is called. As a TreeMap it
     * iterates in ascending key order.
     */
    private TreeMap<Integer, String> params;

    /**
     * The argument order differs from the field order: flag comes fifth and sign last, so
     * positional callers must follow this signature.
     */
    public BluetoothCommand(String key, int status, String value, String extra, String flag, String data, String sign) {
        this.sign = sign;
        this.key = key;
        this.status = status;
        this.value = value;
        this.extra = extra;
        this.data = data;
        this.flag = flag;

    }

    public String getSign() {
        return sign;
    }

    public String getData() {
        return data;
    }

    public String getKey() {
        return key;
    }

    public TreeMap<Integer, String> getParams() { return params; }

    public String getExtra() {
        return extra;
    }

    public String getValue() {
        return value;
    }

    public int getStatus() {
        return status;
    }

    public String getFlag() {
        return flag;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setKey(String key) {
        this.key = key;
    }

    /**
     * Keeps the caller's map itself rather than a copy, so later changes to that map show through
     * getParams.
     */
    public void setParams(TreeMap<Integer, String> params) {
        this.params = params;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }
}
