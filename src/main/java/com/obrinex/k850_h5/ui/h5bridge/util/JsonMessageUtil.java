/*
 * Reads the "name" string and "params" object out of a Gson message object, and offers a second
 * method that accepts a message and leaves it untouched.
 */
package com.obrinex.k850_h5.ui.h5bridge.util;

import com.google.gson.JsonObject;

public class JsonMessageUtil {

    public static void parseMessage(JsonObject msg) {
        String msgName = msg.get("name").getAsString();
        JsonObject msgParams = msg.get("params").getAsJsonObject();
    }

    public static void ignoreMessage(JsonObject msg) {

    }
}
