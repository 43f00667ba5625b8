/*
 * Builds third-party login parameters from a key-value map and carries them as a Parcelable.
 * convert takes the token and open id from the map, serializes the whole map to JSON with Gson as
 * authInfo, and the private constructor fixes accountType to one literal. The Parcel constructor
 * and writeToParcel move all four fields in the same order.
 */
package com.obrinex.econetwork.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.util.Map;

public class ThirdLoginParams implements Parcelable {
    private String token;
    private String openId;
    private String authInfo;
    private String accountType;

    private ThirdLoginParams(String token, String openId, String json) {
        this.token = token;
        this.openId = openId;
        this.authInfo = json;
        this.accountType = "WeChat";
    }

    /**
     * Reads the access_token and openid keys; a missing key gives null for that field, and a null
     * map throws NullPointerException at the first get. The whole map, including those two keys,
     * is also kept as JSON. For example, access_token=a and openid=b give token a, openId b and
     * authInfo {"access_token":"a","openid":"b"}, with keys in the map's iteration order.
     */
    public static ThirdLoginParams convert(Map<String, String> map){
        String token = map.get("access_token");
        String openId = map.get("openid");
        String json = new Gson().toJson(map);
        return new ThirdLoginParams(token, openId, json);
    }


    public String getAccountType() {
        return accountType;
    }

    public String getAuthInfo() {
        return authInfo;
    }

    public String getOpenId() {
        return openId;
    }

    public String getToken() {
        return token;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public void setAuthInfo(String authInfo) {
        this.authInfo = authInfo;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match ThirdLoginParams(Parcel): token, openId, authInfo, then
        // accountType.
        dest.writeString(this.token);
        dest.writeString(this.openId);
        dest.writeString(this.authInfo);
        dest.writeString(this.accountType);
    }

    protected ThirdLoginParams(Parcel in) {
        this.token = in.readString();
        this.openId = in.readString();
        this.authInfo = in.readString();
        this.accountType = in.readString();
    }

    public static final Parcelable.Creator<ThirdLoginParams> CREATOR = new Parcelable.Creator<ThirdLoginParams>() {
        @Override
        public ThirdLoginParams createFromParcel(Parcel source) {
            return new ThirdLoginParams(source);
        }

        @Override
        public ThirdLoginParams[] newArray(int size) {
            return new ThirdLoginParams[size];
        }
    };
}
