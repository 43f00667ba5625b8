package com.elnolor.lib_iot_client;

import android.content.Context;

/** Base of the client's API groups: each holds the application context it calls the cloud with. */
public class APIHandle {
    protected final Context context;

    public APIHandle(Context context) {
        this.context = context.getApplicationContext();
    }
}
