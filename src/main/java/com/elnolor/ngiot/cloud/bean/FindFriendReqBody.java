/*
 * Gson request body whose three fields serialise under the keys td, auth and user, with auth
 * holding a nested FindFriendReqBodyAuth. There are no getters, so values go in only through the
 * constructor and come out through Gson or toString.
 */
package com.elnolor.ngiot.cloud.bean;

import com.google.gson.annotations.SerializedName;

public class FindFriendReqBody {
    @SerializedName("td")
    private String TD;
    @SerializedName("auth")
    private FindFriendReqBodyAuth Auth;
    @SerializedName("user")
    private String Uesr;

    public FindFriendReqBody() {
    }

    public FindFriendReqBody(String TD, FindFriendReqBodyAuth auth, String uesr) {
        this.TD = TD;
        this.Auth = auth;
        this.Uesr = uesr;
    }



    /**
     * Labels the fields by their Java names, not their JSON keys.
     */
    @Override
    public String toString() {
        return "FindFriendReqBody{" +
                "TD='" + this.TD + '\'' +
                ", Auth=" + this.Auth +
                ", Uesr='" + this.Uesr + '\'' +
                '}';
    }
}
