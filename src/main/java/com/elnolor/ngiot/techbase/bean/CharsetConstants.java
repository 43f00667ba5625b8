package com.elnolor.ngiot.techbase.bean;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/** The charset of every text the IoT messages carry. */
public final class CharsetConstants {
    public static final Charset UTF_8 = StandardCharsets.UTF_8;
    public static final Charset CHARSET = UTF_8;

    private CharsetConstants() {
    }
}
