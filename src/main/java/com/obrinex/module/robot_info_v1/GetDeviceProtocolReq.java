package com.obrinex.module.robot_info_v1;

import java.io.Serializable;

public class GetDeviceProtocolReq implements Serializable {
    /**
     * Values intended for the type field.
     */
    public static final String TYPE_PROTOCOL = "protocol";
    public static final String TYPE_PROTOCOL_STATUS = "protocolStatus";

    /**
     * Set this only to call a different server function. Every other field travels unchanged.
     */
    private String todo = "GetDeviceProtocolV2";
    private String did;
    private String type;
    private String country;
    private String lang;
    private String defaultLang;

    /**
     * @return The todo
     */
    public String getTodo() {
        return todo;
    }

    /**
     * @param todo Api接口函数名
     */
    public void setTodo(String todo) {
        this.todo = todo;
    }

    /**
     * @return The did
     */
    public String getDid() {
        return did;
    }

    /**
     * @param did 设备ID
     */
    public void setDid(String did) {
        this.did = did;
    }

    /**
     * @return The country
     */
    public String getCountry() {
        return country;
    }

    /**
     * @param country 国家编码
     */
    public void setCountry(String country) {
        this.country = country;
    }

    /**
     * @return The lang
     */
    public String getLang() {
        return lang;
    }

    /**
     * @param lang 语言编码
     */
    public void setLang(String lang) {
        this.lang = lang;
    }

    /**
     * @return The defaultLang
     */
    public String getDefaultLang() {
        return defaultLang;
    }

    /**
     * @param defaultLang 语言编码(默认)
     */
    public void setDefaultLang(String defaultLang) {
        this.defaultLang = defaultLang;
    }

    /**
     * @return The type
     */
    public String getType() {
        return type;
    }

    /**
     * @param type 类型
     */
    public void setType(String type) {
        this.type = type;
    }
}
