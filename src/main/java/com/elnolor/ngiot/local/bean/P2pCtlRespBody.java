/*
 * The JSON body of a p2p control response: c is an int code, f is the format and d is the payload
 * bytes, written as a number array in the same way as in the request.
 */
package com.elnolor.ngiot.local.bean;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

public class P2pCtlRespBody {
    @SerializedName("c")
    private int code;
    @SerializedName("f")
    private String format;
    @SerializedName("d")
    private byte[] data;

    public P2pCtlRespBody() {
    }

    public int getCode() {
        return code;
    }

    public byte[] getData() {
        return data;
    }

    public String getFormat() {
        return format;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    @Override
    public String toString() {
        return "P2pCtlRespBody{" +
                "code=" + code +
                ", format='" + format + '\'' +
                ", data=" + Arrays.toString(data) +
                '}';
    }

    /**
     * The argument order matches the JSON fields c, f and d.
     */
    public P2pCtlRespBody(int code, String format, byte[] data) {
        this.code = code;
        this.format = format;
        this.data = data;
    }
}
