package com.elnolor.ngiot.techbase.bean;

import com.elnolor.ngiot.techbase.Keyed;

import java.util.Objects;

/**
 * A party of the IoT network: a device's id (did), its robot code (mid) and the channel or
 * resource it speaks on (res), with the secret and token it signs in with, if any.
 */
public class ClientId implements Keyed {
    private final String did;
    private final String mid;
    private final String res;
    private String secret;
    private String token;

    public ClientId(String did, String mid, String res) {
        this.did = did;
        this.mid = mid;
        this.res = res;
    }

    public String getDid() {
        return did;
    }

    public String getIid() {
        return did;
    }

    public String getMid() {
        return mid;
    }

    public String getRobotCode() {
        return mid;
    }

    public String getRes() {
        return res;
    }

    public String getChannel() {
        return res;
    }

    /** did@mid/res, the id the party is known by on the wire. */
    public String getId() {
        return did + "@" + mid + "/" + res;
    }

    public String getSecret() {
        return secret;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public String getKey() {
        return getId();
    }

    @Override
    public boolean isSameAs(Keyed other) {
        return equals(other);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ClientId)) {
            return false;
        }
        ClientId that = (ClientId) o;
        return Objects.equals(did, that.did) && Objects.equals(mid, that.mid) && Objects.equals(res, that.res);
    }

    @Override
    public int hashCode() {
        return Objects.hash(did, mid, res);
    }

    @Override
    public String toString() {
        return getId();
    }
}
