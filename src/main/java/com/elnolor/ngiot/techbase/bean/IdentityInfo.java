/*
 * Bundles a Cid with a password and a token, all set together in the constructor. toString embeds
 * the Cid through Cid.toString, which gives username@domain/resource, and prints both strings in
 * full.
 */
package com.elnolor.ngiot.techbase.bean;

public class IdentityInfo {
    private Cid cid;
    private String password;
    private String token;

    public IdentityInfo(Cid cid, String password, String token) {
        this.cid = cid;
        this.password = password;
        this.token = token;
    }

    public Cid getCid() {
        return this.cid;
    }

    public String getPassword() {
        return this.password;
    }

    public String getToken() {
        return this.token;
    }

    public void setCid(Cid cid) {
        this.cid = cid;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String toString() {
        return "IdentityInfo{CID=" + this.cid + ", password='" + this.password + '\'' + ", token='" + this.token + '\'' + '}';
    }
}
