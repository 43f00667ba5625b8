/*
 * Holds the key names under which user credentials, hosts and token timing are kept in
 * SharedConfiger, and reads those values back as strings.
 */
package com.elnolor.lib_iot_client.api;

import android.content.Context;

import com.elnolor.lib_iot_client.util.SharedConfiger;

public class ParamKey {
    /**
     * The keys are public, static and not final, so reassigning one changes the key that every
     * later getParam call with that field reads.
     */
    public static String USERPASSWORDKEY = "IOTuserPasswordKey";
    public static String USERNAMEKEY = "IOTuserNameKey";
    public static String USERIDKEY = "IOTuserIdKey";
    public static String USEREFRESHTOKEN = "IOTuserRefeshToken";
    public static String USERTOKENKEY = "IOTuserTokenKey";
    public static String RESOURCEKEY = "IOTresourceKey";
    public static String BESTRMSGIPKEY = "IOTbestRmsgIpKey";
    public static String BESTRMSGPORTKEY = "IOTbestRmsgPortKey";
    public static String bestUserUrl = "IOTbestUserUrl";
    public static String enterHostKey = "IOTenterHost";
    public static String dynamicHostKey = "IOTdynamicHostKey";
    public static String dynamicHostStrKey = "dynamicHostStrKey";
    public static String countryCode = "IOTCountryCode";
    public static String tokenExpire = "tokenExpire";
    public static String tokenLast = "tokenLast";
    public static String tokenStartTime = "tokenStartTime";
    public static String itUserId = "itUserId";
    public static String vendor = "vendor";
    public static String appPortal = "appPortal";
    public static String channel = "channel";
    public static String dynamicMqttKey = "IOTdynamicMqttKey";

    /**
     * Returns "" when the context is null and also when nothing is stored under the key, so
     * callers such as the discovery API test for emptiness rather than null.
     */
    public static String getParam(Context mContext, String paramKey) {
        String value = "";
        if (mContext != null) {
            value = SharedConfiger.getString(mContext, paramKey, "");
        }
        return value;
    }
}
