package com.obrinex.k750.robotdata.ecoprotocol.data;

import java.io.Serializable;

/**
 * 获取设备协议请求实体类
 */
public class GetDeviceProtocolReq implements Serializable {
    private String defaultLang;
    private String lang;
    private String did;
    /**
     * Set by the field initializer at construction; setTodo can replace it, including with null.
     */
    private String todo = "GetDeviceProtocolV2";
    private String type;
    private String country;

    /**
     * These are the two type values defined here, but setType does not check against them and
     * accepts any string.
     */
    public static final String TYPE_PROTOCOL="protocol";
    public static final String TYPE_PROTOCOL_STATUS="protocolStatus";

    public String getCountry() {
        return country;
    }

    public String getDefaultLang() {
        return defaultLang;
    }

    public String getDid() {
        return did;
    }

    public String getLang() {
        return lang;
    }

    public String getTodo() {
        return todo;
    }

    public String getType() {
        return type;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setDefaultLang(String defaultLang) {
        this.defaultLang = defaultLang;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setTodo(String todo) {
        this.todo = todo;
    }

    public void setType(String type) {
        this.type = type;
    }
}
