/*
 * The JSON body of a p2p control request, which Gson serializes with one-letter keys. n holds the
 * name; i, m and r hold the iid, mid and res; f holds the format; and d holds the data. Gson uses
 * the no-argument constructor when parsing, while the full constructor fills every field.
 */
package com.elnolor.ngiot.local.bean;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

public class P2pCtlReqBody {
    @SerializedName("n")
    private String name;
    @SerializedName("i")
    private String iid;
    @SerializedName("m")
    private String mid;
    @SerializedName("r")
    private String res;
    @SerializedName("f")
    private String format;
    /**
     * Gson writes a byte[] as a JSON array of numbers, not as Base64; for example, bytes 1 and 2
     * become "d":[1,2].
     */
    @SerializedName("d")
    private byte[] data;

    public P2pCtlReqBody() {
    }

    public byte[] getData() {
        return data;
    }

    public String getFormat() {
        return format;
    }

    public String getIid() {
        return iid;
    }

    public String getMid() {
        return mid;
    }

    public String getName() {
        return name;
    }

    public String getRes() {
        return res;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public void setIid(String iid) {
        this.iid = iid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRes(String res) {
        this.res = res;
    }

    @Override
    public String toString() {
        // The log text uses the field names rather than the JSON keys and prints data as a list of
        // bytes.
        return "p2pCtlReqBody{" +
                "Name='" + name + '\'' +
                ", IID='" + iid + '\'' +
                ", MID='" + mid + '\'' +
                ", Res='" + res + '\'' +
                ", Format='" + format + '\'' +
                ", Data=" + Arrays.toString(data) +
                '}';
    }

    /**
     * The five string arguments are, in order, name, iid, mid, res and format. All are Strings, so
     * a swap compiles silently.
     */
    public P2pCtlReqBody(String name, String iid, String mid, String res, String format, byte[] data) {
        this.name = name;
        this.iid = iid;
        this.mid = mid;
        this.res = res;
        this.format = format;
        this.data = data;
    }
}
