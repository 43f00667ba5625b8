package com.elnolor.lib_iot_client.smartconfig;

public class SmartConfigerManager {
    /** A ctl id that asks for no id matching: only the reply's td pairs it with its request. */
    public static final String nomatchId = "nomatch";
}
