/*
 * JSON response body for a P2P control call. It carries an integer result code under "c" plus a
 * payload format and payload bytes under the same "f" and "d" names the request body uses.
 */
package com.elnolor.ngiot.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Arrays;

/**
 * P2P控制响应Body
 */
public class P2pCtlRespBody {
    /**
     * 执行结果码
     */
    @JsonProperty("c")
    private int code;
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

    /**
     * Lets Jackson instantiate the body; code stays 0 when "c" is absent from the JSON.
     */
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
        // Like the request body, prints data as decimal byte values, for example [1, 2] for two
        // bytes.
        return "P2pCtlRespBody{" +
                "code=" + code +
                ", format='" + format + '\'' +
                ", data=" + Arrays.toString(data) +
                '}';
    }

    /**
     * The data array is stored as given, without copying.
     */
    public P2pCtlRespBody(int code, String format, byte[] data) {
        this.code = code;
        this.format = format;
        this.data = data;
    }
}
