/*
 * Body of a multicast report, holding sender identity strings, the reported item's name and
 * format, and raw bytes. Jackson maps each field to a one-letter key, so the encoded form stays
 * small. toDeviceId groups iid, mid and resource into a Cid that identifies the sender.
 */
package com.elnolor.ngiot.mcast.bean;

import com.elnolor.ngiot.techbase.bean.Cid;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

public class McastReportPayload {
    // 类型
    @JsonProperty("t")
    private String type;
    // 发送报告的用户ID
    @JsonProperty("i")
    private String iid;
    // 发送报告的机器ID
    @JsonProperty("m")
    private String mid;
    // 发送报告的终端资源ID
    @JsonProperty("r")
    private String resource;
    // 上报数据的名称
    @JsonProperty("n")
    private String name;
    // 上报数据的格式
    @JsonProperty("f")
    private String format;
    // 上报数据体
    @JsonProperty("d")
    private byte[] data;

    public McastReportPayload() {
    }

    /**
     * JsonIgnore keeps this derived value out of serialization, so encoding never emits an extra
     * key and decoding never expects one. A new Cid is built on every call from the current field
     * values.
     */
    @JsonIgnore
    public Cid toDeviceId() {
        return new Cid(iid, mid, resource);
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

    public String getResource() {
        return resource;
    }

    public String getType() {
        return type;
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

    public void setResource(String resource) {
        this.resource = resource;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // The data bytes are turned into text with the platform default charset, so binary content
        // prints garbled; null data prints as null.
        return "McastReportPayload{" +
                "type='" + type + '\'' +
                ", iid='" + iid + '\'' +
                ", mid='" + mid + '\'' +
                ", resource='" + resource + '\'' +
                ", name='" + name + '\'' +
                ", format='" + format + '\'' +
                ", data=" + (data == null ? null : new String(data)) +
                '}';
    }

    /**
     * Arguments follow the field order type, iid, mid, resource, name, format, data, and the data
     * array reference is stored as given.
     */
    public McastReportPayload(String type, String iid, String mid, String resource, String name, String format, byte[] data) {
        this.type = type;
        this.iid = iid;
        this.mid = mid;
        this.resource = resource;
        this.name = name;
        this.format = format;
        this.data = data;
    }
}
