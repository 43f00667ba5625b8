package com.obrinex.eco_tools;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/** Encodes a text field of the setup QR code (key and password) as Base64 of its UTF-8 bytes. */
public class StringEncoder {

    public static String encode(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
