/*
 * A JSON body with k for the message type, n for a single name, f for the format and d for the
 * data bytes, which Gson writes as a number array. Gson uses the empty constructor when parsing.
 */
package com.elnolor.ngiot.local.bean;

import com.google.gson.annotations.SerializedName;

public class RptWSBody {
    @SerializedName("k")
    private String messageType;
    @SerializedName("n")
    private String name;
    @SerializedName("f")
    private String format;
    @SerializedName("d")
    private byte[] data;

    public RptWSBody() {
    }

    public byte[] getData() {
        return data;
    }

    public String getFormat() {
        return format;
    }

    public String getMessageType() {
        return messageType;
    }

    public String getName() {
        return name;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The argument order is messageType, name, format, data; the first three are all Strings.
     */
    public RptWSBody(String messageType, String name, String format, byte[] data) {
        this.messageType = messageType;
        this.name = name;
        this.format = format;
        this.data = data;
    }
}
