/*
 * Mutable holder with the same fields as BluetoothCommand, plus a second parameter map that keeps
 * each entry as a list of bytes instead of a string.
 */
package com.elnolor.bluetooth_lib_client.client;

import java.util.List;
import java.util.TreeMap;

public class BluetoothPacket {
    private String flag;
    private String key;
    private int status;
    private String value;
    private String extra;
    private String data;
    private String sign;
    private TreeMap<Integer, String> params;

    /**
     * Both maps start null because the constructor does not set them. As TreeMaps they iterate by
     * ascending integer key, and each key's value here is a byte list.
     */
    private TreeMap<Integer, List<Byte>> bytesParams;

    /**
     * Takes the same argument order as BluetoothCommand, with flag fifth and sign last.
     */
    public BluetoothPacket(String key, int status, String value, String extra, String flag, String data, String sign) {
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

    public TreeMap<Integer, List<Byte>> getBytesParams() {return bytesParams;}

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
     * Keeps the given map reference, so changes made by the caller remain visible through
     * getBytesParams.
     */
    public void setBytesParams(TreeMap<Integer, List<Byte>> bytesParams) {this.bytesParams = bytesParams;}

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
