/*
 * Reads the name and params members of a JSON bridge request with Gson. Both must be present and
 * params must be an object, otherwise the Gson accessors throw.
 */
package com.elnolor.h5_bridge.util;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * JSON请求处理工具
 */
public class JsonRequestUtils {

    /**
     * 读取JSON桥接请求的 name 与 params
     * @param requestJsonObject JSON请求对象
     */
    public static void parseBridgeRequest(JsonObject requestJsonObject) {
        JsonElement nameElement = requestJsonObject.get("name");
        String actionName = nameElement.getAsString();
        JsonObject paramsJo = requestJsonObject.get("params").getAsJsonObject();
    }

    /**
     * 不做任何处理
     * @param requestJsonObject JSON请求对象
     */
    public static void processBridgeRequest(JsonObject requestJsonObject) {
    }

}
