/*
 * JSON request body for a P2P control call with one-letter property names: capability name,
 * instance ID, original message ID, a res string, a payload format and payload bytes. Jackson
 * fills it through the no-argument constructor and setters, and the six-argument constructor
 * builds one for sending. It reuses "i", "m" and "r" from ClientInfoBody and "n", "f" and "d" from
 * EncryptedBody. In this class "n" holds a single name string, as in EncryptedBody, not a list.
 */
package com.elnolor.ngiot.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Arrays;

/**
 * P2P控制请求Body
 */
public class P2pCtlReqBody {
    /**
     * 能力名
     */
    @JsonProperty("n")
    private String name;
    /**
     * 智能体的实例ID
     */
    @JsonProperty("i")
    private String iid;
    /**
     * 原始的消息ID
     */
    @JsonProperty("m")
    private String mid;
    /**
     * Sent under "r" next to iid and mid, the same three strings ClientInfoBody turns into a Cid.
     */
    @JsonProperty("r")
    private String res;
    /**
     * 负载格式
     */
    @JsonProperty("f")
    private String format;
    /**
     * 负载数据
     */
    @JsonProperty("d")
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
        // Prints every payload byte as a decimal number, so large payloads give long output; the
        // label starts with a lower-case p.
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
     * Argument order is name, iid, mid, res, format, data; all six are strings except data, so
     * swapping two string arguments still compiles.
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
