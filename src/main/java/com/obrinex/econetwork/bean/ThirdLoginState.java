/*
 * Records a login account type and whether it is bound, and implements Parcelable so it can be
 * passed between Android components. The binding state is kept as the raw string and read as a
 * boolean through hasBind().
 */
package com.obrinex.econetwork.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ThirdLoginState implements Parcelable {
    private String accountType;
    private String hasBind;

    public ThirdLoginState() {
    }

    public String getAccountType() {
        return accountType;
    }

    public String getHasBind() {
        return hasBind;
    }

    /**
     * Returns true only for exactly "Y"; "y", "N", an empty string and null all give false. Null
     * does not throw because equals is called on the literal.
     */
    public boolean hasBind() {
        return "Y".equals(hasBind);
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public void setHasBind(String hasBind) {
        this.hasBind = hasBind;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.accountType);
        dest.writeString(this.hasBind);
    }

    protected ThirdLoginState(Parcel in) {
        this.accountType = in.readString();
        this.hasBind = in.readString();
    }

    public static final Parcelable.Creator<ThirdLoginState> CREATOR = new Parcelable.Creator<ThirdLoginState>() {
        @Override
        public ThirdLoginState createFromParcel(Parcel source) {
            return new ThirdLoginState(source);
        }

        @Override
        public ThirdLoginState[] newArray(int size) {
            return new ThirdLoginState[size];
        }
    };
}
