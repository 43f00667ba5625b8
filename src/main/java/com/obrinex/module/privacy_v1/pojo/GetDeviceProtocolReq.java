/*
 * Request body for fetching a device's protocol data, carrying device id, country and two language
 * fields plus a command name. The command defaults to GetDeviceProtocolV2 and changes only if
 * setTodo is called.
 */
package com.obrinex.module.privacy_v1.pojo;

import java.io.Serializable;

public class GetDeviceProtocolReq implements Serializable {

    public static final String TYPE_PROTOCOL = "protocol";

    public static final String TYPE_PROTOCOL_STATUS = "protocolStatus";

    private String country;

    private String defaultLang;

    private String did;

    private String lang;

    /**
     * type is a free string: the class offers the TYPE_PROTOCOL and TYPE_PROTOCOL_STATUS
     * constants, but setType does not check against them.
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
