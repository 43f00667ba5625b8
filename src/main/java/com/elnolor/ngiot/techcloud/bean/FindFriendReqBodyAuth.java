/*
 * Auth block nested in FindFriendReqBody, serialized by Gson under the keys with, token and
 * userid, with an empty constructor for Gson and a full one for code.
 */
package com.elnolor.ngiot.techcloud.bean;

import com.google.gson.annotations.SerializedName;

public class FindFriendReqBodyAuth {
    @SerializedName("with")
    private String with;
    /**
     * Held in Java as accessToken but written under the JSON key token, not the accesstoken key
     * that P2pCtlAuth uses.
     */
    @SerializedName("token")
    private String accessToken;
    @SerializedName("userid")
    private String userId;

    public FindFriendReqBodyAuth() {
    }

    public FindFriendReqBodyAuth(String with, String accessToken, String userId) {
        this.with = with;
        this.accessToken = accessToken;
        this.userId = userId;
    }

    @Override
    public String toString() {
        return "FindFriendReqBodyAuth{" +
                "with='" + with + '\'' +
                ", accesstoken='" + accessToken + '\'' +
                ", userid='" + userId + '\'' +
                '}';
    }
}
