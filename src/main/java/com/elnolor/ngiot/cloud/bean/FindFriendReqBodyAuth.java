/*
 * Gson object nested under the auth key of FindFriendReqBody, with the keys with, token and
 * userid; the token key maps to the accesstoken field.
 */
package com.elnolor.ngiot.cloud.bean;

import com.google.gson.annotations.SerializedName;

public class FindFriendReqBodyAuth {
    @SerializedName("with")
    private String with;
    @SerializedName("token")
    private String accesstoken;
    @SerializedName("userid")
    private String userid;

    /**
     * Leaves all three fields null, for when Gson builds the object or the values are not known.
     */
    public FindFriendReqBodyAuth() {
    }

    public FindFriendReqBodyAuth(String with, String accesstoken, String userid) {
        this.with = with;
        this.accesstoken = accesstoken;
        this.userid = userid;
    }



    /**
     * Prints the field names, so the token key appears here as accesstoken.
     */
    @Override
    public String toString() {
        return "FindFriendReqBodyAuth{" +
                "with='" + this.with + '\'' +
                ", accesstoken='" + this.accesstoken + '\'' +
                ", userid='" + this.userid + '\'' +
                '}';
    }
}
