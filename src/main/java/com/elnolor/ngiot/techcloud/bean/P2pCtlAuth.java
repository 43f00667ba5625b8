/*
 * Auth block nested in P2pCtlReqBody, serialized by Gson with the keys with and accesstoken.
 */
package com.elnolor.ngiot.techcloud.bean;

import com.google.gson.annotations.SerializedName;

public class P2pCtlAuth {
    @SerializedName("with")
    private String with;
    /**
     * Written under the all-lowercase key accesstoken, unlike the token key in
     * FindFriendReqBodyAuth, so the two auth classes produce different JSON and cannot stand in
     * for each other.
     */
    @SerializedName("accesstoken")
    private String accessToken;

    public P2pCtlAuth() {
    }

    public P2pCtlAuth(String with, String accessToken) {
        this.with = with;
        this.accessToken = accessToken;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getWith() {
        return with;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setWith(String with) {
        this.with = with;
    }

    @Override
    public String toString() {
        return "p2pCtlAuth{" +
                "With='" + with + '\'' +
                ", Accesstoken='" + accessToken + '\'' +
                '}';
    }
}
