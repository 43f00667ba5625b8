/*
 * Mutable holder pairing an iv string and a key string with a byte array, all set at construction
 * and each replaceable through its setter.
 */
package com.elnolor.ngiot.model;

import java.util.Arrays;

public class BeanEncode {
    private String iv;

    private byte[] date;
    private String key;


    /**
     * The array reference is stored as given, so later changes the caller makes to it show through
     * getDate.
     */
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
        // Prints the array element by element through Arrays.toString, which yields "null" for a
        // null array, and writes the key out as is.
        return "BeanEncode{" +
                "iv='" + iv + '\'' +
                ", date=" + Arrays.toString(date) +
                ", key='" + key + '\'' +
                '}';
    }
}
