/*
 * Maps phone country codes such as "+86" to integer indexes, checks national numbers against a
 * pattern for each code, and reads the signed-in user's code. "+60" has no entry in
 * getCountryIndex. The login and register variants resolve it to 11 and 10, and
 * matchesCountryIndex accepts either. Codes must be non-null, since a switch on a null String
 * throws NullPointerException.
 */
package com.obrinex.account.utils;

import android.content.Context;
import android.text.TextUtils;

import app.config3.UserSession;

import com.obrinex.utils.SpUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PhoneRegionUtils {


    public static int getLoginCountryIndex(String region) {
        int loginIndex = getCountryIndex(region);
        if (loginIndex == 0) {
            if ("+60".equals(region)) {
                return 11;
            }
        }
        return loginIndex;

    }

    public static int getRegisterCountryIndex(String region) {
        int loginIndex = getCountryIndex(region);
        if (loginIndex == 0) {
            if ("+60".equals(region)) {
                return 10;
            }
        }
        return loginIndex;
    }

    /**
     * Several codes share an index; for example, "+33" and "+61" both give 10. Any code not listed
     * gives 0.
     */
    public static int getCountryIndex(String region) {
        switch (region) {
            case "+33":
            case "+886":
            case "+7":
            case "+39":
            case "+61":
                return 10;
            case "+34":
                return 9;
            case "+65":
            case "+852":
                return 8;
            case "+86":
            case "+44":
            case "+81":
                return 11;
        }
        return 0;
    }

    /**
     * The session user name wins over the saved "mobile" value. The text before the first "-" is
     * returned, so "+65-81234567" yields "+65". A value without "-" comes back whole, and an empty
     * source gives null.
     */
    public static String getCountryCode(Context context) {
        String phone;
        if (TextUtils.isEmpty(UserSession.userName)) {
            phone = SpUtils.getString2(context, "mobile");
        } else {
            phone = UserSession.userName;
        }
        if (TextUtils.isEmpty(phone)) {
            return null;
        }
        return phone.split("-")[0];
    }

    /**
     * The patterns are anchored and digit-only. "+86" needs 1 followed by 10 digits, 11 in all.
     * "+60" needs 01 followed by 8 or 9 digits, 10 or 11 in all.
     */
    public static boolean isValidPhoneNumber(String countryCode, String phoneNumber) {
        String regex;
        switch (countryCode) {
            case "+86":
                regex = "^1\\d{10}$";
                break;
            case "+60":
                regex = "^01\\d{8,9}$";
                break;
            case "+886":
                regex = "^09\\d{8}$";
                break;
            case "+852":
                regex = "^[69]\\d{7}$";
                break;
            case "+65":
                regex = "^[89]\\d{7}$";
                break;
            case "+44":
                regex = "^07\\d{9}$";
                break;
            case "+7":
                regex = "^9\\d{9}$";
                break;
            case "+34":
                regex = "^6\\d{8}$";
                break;
            case "+39":
                regex = "^\\d{10}$";
                break;
            case "+81":
                regex = "^0[7-9]0\\d{8}$";
                break;
            case "+61":
                regex = "^04\\d{8}$";
                break;
            case "+33":
                regex = "^06\\d{8}$";
                break;
            default:
                regex = "";
                break;
        }
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(phoneNumber);
        return matcher.matches();
    }

    public static boolean matchesCountryIndex(String region, int index) {
        if ("+60".equals(region)) {
            return index == 10 || index == 11;
        } else {
            return index == getCountryIndex(region);
        }
    }
}
