/*
 * Static helpers over bridge messages held as Gson JsonObject. Neither helper returns a value, so
 * a caller learns of a bad message only through an exception.
 */
package com.elnolor.h5_bridge.util;

import com.google.gson.JsonObject;

/**
 * BridgeMessage辅助类
 */
public class BridgeMessageUtil {
    /**
     * 读取消息的 name 和 params 字段，字段缺失或类型不符时抛出异常
     */
    public static void validateMessage(JsonObject messageJO) {
        String name = messageJO.get("name").getAsString();
        JsonObject jo = messageJO.get("params").getAsJsonObject();

    }

    /**
     * Takes params and leaves them untouched.
     */
    public static void ignore(JsonObject params){

    }
}
