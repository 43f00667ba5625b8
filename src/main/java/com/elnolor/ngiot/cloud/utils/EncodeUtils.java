/*
 * Turns any object into JSON with the shared Gson and Base64-encodes the JSON's bytes in the
 * project charset; it also builds random strings drawn from 62 letters and digits.
 */
package com.elnolor.ngiot.cloud.utils;

import android.util.Base64;

import com.elnolor.ngiot.techbase.bean.CharsetConstants;

import java.util.Random;

/**
 * Json转Base64字符串与随机字符串工具
 */
public class EncodeUtils {
    private static String CHARS = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";

    public static String toBase64Json(Object bean) {
        String json = GsonHolder.GSON.toJson(bean, bean.getClass());
        // Base64.DEFAULT wraps lines at 76 characters and appends a trailing newline, so callers
        // that embed or compare the result must allow for that.
        return Base64.encodeToString(json.getBytes(CharsetConstants.CHARSET), Base64.DEFAULT);
    }

    /**
     * bits is a character count, so randomString(8) returns 8 characters. Zero or a negative value
     * returns an empty string.
     */
    public static String randomString(int bits) {
        StringBuilder sb = new StringBuilder();
        int length = CHARS.length();
        Random random = new Random();

        for(int i = 0; i < bits; ++i) {
            sb.append(CHARS.charAt(random.nextInt(length)));
        }

        return sb.toString();
    }
}
