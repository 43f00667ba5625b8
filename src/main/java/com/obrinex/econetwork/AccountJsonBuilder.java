package com.obrinex.econetwork;

import android.content.Context;

import com.google.gson.JsonObject;
import com.obrinex.utils.SpUtils;

/**
 * The signed-in user's IoT cloud credentials as the web pages ask for them ("GetAuth"): user id,
 * token and resource of the IoT session, in the users realm.
 */
public class AccountJsonBuilder {

    public static JsonObject buildAccountJson(Context context) {
        JsonObject auth = new JsonObject();
        auth.addProperty("with", "users");
        auth.addProperty("userid", SpUtils.getString2(context, "IOT_USERID"));
        auth.addProperty("realm", "account.example");
        auth.addProperty("token", SpUtils.getString2(context, "IOT_TOKEN"));
        auth.addProperty("resource", SpUtils.getString2(context, "IOT_RESOURCE"));
        return auth;
    }
}
