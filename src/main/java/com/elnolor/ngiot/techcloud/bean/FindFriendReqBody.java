/*
 * Gson request body for a find-friend call, written with the JSON keys td, auth (a nested
 * FindFriendReqBodyAuth) and user. It has no getters or setters, so in code its values are set
 * only through the full constructor, while the empty constructor gives Gson one to use.
 */
package com.elnolor.ngiot.techcloud.bean;

import com.google.gson.annotations.SerializedName;

public class FindFriendReqBody {
    @SerializedName("td")
    private String td;
    @SerializedName("auth")
    private FindFriendReqBodyAuth auth;
    @SerializedName("user")
    private String user;

    public FindFriendReqBody() {
    }

    public FindFriendReqBody(String td, FindFriendReqBodyAuth auth, String user) {
        this.td = td;
        this.auth = auth;
        this.user = user;
    }

    @Override
    public String toString() {
        return "FindFriendReqBody{" +
                "TD='" + td + '\'' +
                ", Auth=" + auth +
                ", Uesr='" + user + '\'' +
                '}';
    }
}
