/*
 * Serialises any object to JSON with the shared Gson instance and returns that JSON as Base64
 * text.
 */
package com.elnolor.ngiot.crypto;

import android.util.Base64;

import com.elnolor.ngiot.techbase.bean.Defaults;

public class JsonBase64Encoder {

    public static String encode(Object bean) {
        // Uses the runtime class, so fields declared on a subclass are included; a null bean
        // throws NullPointerException here.
        String json = GsonHolder.GSON.toJson(bean, bean.getClass());
        return Base64.encodeToString(json.getBytes(Defaults.CHARSET), Base64.DEFAULT);
    }
}
