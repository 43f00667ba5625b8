/*
 * JSON body with one-letter property names carrying a key, a capability name, a payload format and
 * raw payload bytes. Jackson writes the byte array under "d" as a Base64 string by default.
 */
package com.elnolor.ngiot.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class EncryptedBody {
    @JsonProperty("k")
    private String key;
    /**
     * 能力名
     */
    @JsonProperty("n")
    private String name;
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
     * Lets Jackson create an instance before populating the fields from JSON.
     */
    public EncryptedBody() {
    }

    public byte[] getData() {
        return data;
    }

    public String getFormat() {
        return format;
    }

    public String getKey() {
        return key;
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

    public void setKey(String key) {
        this.key = key;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Arguments follow field order: key, name, format, data; the data array is stored without
     * copying.
     */
    public EncryptedBody(String key, String name, String format, byte[] data) {
        this.key = key;
        this.name = name;
        this.format = format;
        this.data = data;
    }
}
