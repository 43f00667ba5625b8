/*
 * Checks that a bridge message has a string "name" and an object "params". Failure is reported
 * only by the exception the Gson accessors throw.
 */
package com.obrinex.k850_h5.ui.h5bridge.util;

import com.google.gson.JsonObject;

public class BridgeMessageUtils {

    public static void checkMessageFormat(JsonObject jsonObject) {
        jsonObject.get("name").getAsString();
        jsonObject.get("params").getAsJsonObject();
    }

    public static void verifyMessage(JsonObject jsonObject) {
    }
}
