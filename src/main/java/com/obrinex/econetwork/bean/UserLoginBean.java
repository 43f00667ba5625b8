/*
 * Holds the signed-in account as plain strings filled through setters; each field stays null until
 * set, and nothing checks any value.
 */
package com.obrinex.econetwork.bean;

import java.io.Serializable;

/**
 * The signed-in user as the login calls answer: ids, access token and the account's names.
 */
public class UserLoginBean implements Serializable {
    /**
     * The two ids are stored apart and never compared or derived from each other here.
     */
    private String uid;
    private String ucUid;
    /**
     * The token is an ordinary field, not transient, so a serialized copy of this object carries
     * it too.
     */
    private String accessToken;
    /**
     * The login name and the user name are kept as separate fields, so either may be set without
     * the other.
     */
    private String loginName;
    private String userName;
    private String email;
    private String mobile;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUcUid() {
        return ucUid;
    }

    public void setUcUid(String ucUid) {
        this.ucUid = ucUid;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
