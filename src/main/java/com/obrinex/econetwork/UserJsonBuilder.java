package com.obrinex.econetwork;

import android.content.Context;

import com.google.gson.JsonObject;

/**
 * The IoT credentials of the web pages under the name this caller uses: see AccountJsonBuilder.
 */
public class UserJsonBuilder extends AccountJsonBuilder {

    public static JsonObject buildUserJson(Context context) {
        return buildAccountJson(context);
    }
}
