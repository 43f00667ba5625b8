/*
 * Collects the key strings used with SharedConfiger for IoT settings, and reads any one of them
 * back as a string.
 */
package com.obrinex.module.rename_v1.config;

import android.content.Context;

import com.elnolor.lib_iot_client.util.SharedConfiger;

public class IotConfig {
    public static String bestUserUrl = "IOTbestUserUrl";
    public static String bestRmsgIpKey = "IOTbestRmsgIpKey";
    public static String bestRmsgPortKey = "IOTbestRmsgPortKey";
    public static String userNameKey = "IOTuserNameKey";
    public static String userIdKey = "IOTuserIdKey";
    public static String userPasswordKey = "IOTuserPasswordKey";
    public static String resourceKey = "IOTresourceKey";
    public static String userTokenKey = "IOTuserTokenKey";
    public static String enterHost = "IOTenterHost";
    public static String countryCode = "IOTCountryCode";
    /**
     * From here on the keys carry no IOT prefix, so each value is stored under its bare name.
     */
    public static String tokenStartTime = "tokenStartTime";
    public static String tokenLast = "tokenLast";
    public static String itUserId = "itUserId";
    public static String channel = "channel";


    /**
     * A null context gives an empty string without touching SharedConfiger. Otherwise an empty
     * string is the default for an absent key.
     */
    public static String readString(Context context, String key) {
        return context != null ? SharedConfiger.getString(context, key, "") : "";
    }
}
