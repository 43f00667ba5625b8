/*
 * Carries an account string and a passwordMd5 string, and implements Parcelable so the pair can be
 * placed in an Android Bundle or Intent. Both fields are written and read as Strings.
 */
package com.obrinex.econetwork.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class LoginParams implements Parcelable {

    private String account;
    private String passwordMd5;

    public LoginParams(String account, String passwordMd5) {
        this.account = account;
        this.passwordMd5 = passwordMd5;
    }

    public String getAccount() {
        return account;
    }

    public String getPasswordMd5() {
        return passwordMd5;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setPasswordMd5(String passwordMd5) {
        this.passwordMd5 = passwordMd5;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in LoginParams(Parcel): account first, then
        // passwordMd5. Changing the order on only one side swaps the two values on the receiving
        // end.
        dest.writeString(this.account);
        dest.writeString(this.passwordMd5);
    }

    public LoginParams() {
    }

    protected LoginParams(Parcel in) {
        this.account = in.readString();
        this.passwordMd5 = in.readString();
    }

    public static final Parcelable.Creator<LoginParams> CREATOR = new Parcelable.Creator<LoginParams>() {
        @Override
        public LoginParams createFromParcel(Parcel source) {
            return new LoginParams(source);
        }

        @Override
        public LoginParams[] newArray(int size) {
            return new LoginParams[size];
        }
    };
}
