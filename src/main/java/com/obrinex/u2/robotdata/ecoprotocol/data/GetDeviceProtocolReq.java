package com.obrinex.u2.robotdata.ecoprotocol.data;

import java.io.Serializable;

public class GetDeviceProtocolReq implements Serializable {
    /**
     * Two values declared for type. setType accepts any string, and type stays null until it is
     * set.
     */
    public final static String TYPE_PROTOCOL = "protocol";
    public final static String TYPE_PROTOCOL_STATUS = "protocolStatus";
    private String country;
    private String defaultLang;
    private String did;
    private String lang;
    /**
     * Initialized per instance at construction, so calling setTodo on one request leaves the
     * others at the default.
     */
    private String todo = "GetDeviceProtocolV2";
    private String type;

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
