package com.elnolor.lib_iot_client;

public class Constants {
    /** The log tag whose SdkLogListener hears the logs of every tag. */
    public static final String TAG_All = "all";
}
