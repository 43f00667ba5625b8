/*
 * Holds one Gson instance that the encoding and token code share.
 */
package com.elnolor.ngiot.cloud.utils;

import com.google.gson.Gson;

public class GsonHolder {
    public static final Gson GSON = new Gson();
}
