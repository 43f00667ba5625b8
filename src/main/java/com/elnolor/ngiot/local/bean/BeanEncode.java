/*
 * A mutable holder for an iv string, a key string and a byte array named date. toString prints all
 * three, with the array shown as its list of elements.
 */
package com.elnolor.ngiot.local.bean;

import java.util.Arrays;

public class BeanEncode {
    private String iv;
    /**
     * The array is kept by reference, so getDate and setDate share the caller's array and later
     * changes to it show through.
     */
    private byte[] date;
    private String key;

    public BeanEncode(String iv, byte[] date, String key) {
        this.iv = iv;
        this.date = date;
        this.key = key;
    }

    public byte[] getDate() {
        return date;
    }

    public String getIv() {
        return iv;
    }

    public String getKey() {
        return key;
    }

    public void setDate(byte[] date) {
        this.date = date;
    }

    public void setIv(String iv) {
        this.iv = iv;
    }

    public void setKey(String key) {
        this.key = key;
    }

    @Override
    public String toString() {
        return "BeanEncode{" +
                "iv='" + iv + '\'' +
                ", date=" + Arrays.toString(date) +
                ", key='" + key + '\'' +
                '}';
    }
}
