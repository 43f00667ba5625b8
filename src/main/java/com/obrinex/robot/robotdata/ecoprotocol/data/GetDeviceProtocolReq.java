package com.obrinex.robot.robotdata.ecoprotocol.data;

import java.io.Serializable;

public class GetDeviceProtocolReq implements Serializable{
    /**
     * Set when the object is constructed, so every new request already carries the command name;
     * setTodo can overwrite it.
     */
    private String todo = "GetDeviceProtocolV2" ;
    private String did;
    private String lang;
    private String country;
    private String defaultLang;
    private String type ;

    /**
     * These are the values declared for type, but setType does not check against them, and type
     * stays null unless it is set.
     */
    public static final String TYPE_PROTOCOL = "protocol";
    public static final String TYPE_PROTOCOL_STATUS = "protocolStatus";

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
