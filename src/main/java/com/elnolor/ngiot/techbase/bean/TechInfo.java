package com.elnolor.ngiot.techbase.bean;

import com.elnolor.ngiot.techbase.Keyed;

/**
 * Holds a Keyed, not a Cid, so any Keyed fits. A client's own info also holds the token and the
 * auth token it signs in with.
 */
public class TechInfo {
    private Keyed cid;
    private String token;
    private String authToken;

    public TechInfo(Keyed cid) {
        this.cid = cid;
    }

    public TechInfo(ClientId clientId, String token, String authToken) {
        this.cid = clientId;
        this.token = token;
        this.authToken = authToken;
    }

    public ClientId getClientId() {
        return (ClientId) cid;
    }

    public String getToken() {
        return token;
    }

    public String getAuthToken() {
        return authToken;
    }

    public Keyed getCid() {
        return this.cid;
    }

    public void setCid(Keyed cid) {
        this.cid = cid;
    }
}
