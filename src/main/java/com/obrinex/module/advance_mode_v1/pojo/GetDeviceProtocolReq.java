package com.obrinex.module.advance_mode_v1.pojo;

import java.io.Serializable;

public class GetDeviceProtocolReq implements Serializable {

    public static final String TYPE_PROTOCOL = "protocol";

    public static final String TYPE_PROTOCOL_STATUS = "protocolStatus";

    /**
     * Set when the object is built, so every request sends this command name unless setTodo
     * replaces it.
     */
    private String todo = "GetDeviceProtocolV2";

    private String did;
    private String country;
    private String type;
    private String defaultLang;
    private String lang;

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

    /**
     * The value is not checked against the TYPE_ constants, so any string, including null, is
     * stored.
     */
    public void setType(String wType) {
        this.type = wType;
    }
}
