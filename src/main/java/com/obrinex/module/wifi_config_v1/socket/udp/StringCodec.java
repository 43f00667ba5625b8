/*
 * Converts between strings and byte arrays using a charset given by name. Null input or an
 * unsupported charset makes either method return null, and the charset case is logged through
 * ExceptionLogger.
 */
package com.obrinex.module.wifi_config_v1.socket.udp;

import LogUtil.ExceptionLogger;

import java.io.UnsupportedEncodingException;

/**
 * Converts between strings and bytes; returns null on null input or an unsupported charset.
 */
public class StringCodec {
    public static final String GBK_NAME = "GBK";

    public static final String UTF8_NAME = "UTF-8";

    /**
     * Only UnsupportedEncodingException is caught, so charsetName must not be null. Pass GBK_NAME
     * or UTF8_NAME.
     */
    public static String decode(byte[] data, String charsetName) {
        if (data != null) {
            try {
                return new String(data, charsetName);
            } catch (UnsupportedEncodingException e) {
                ExceptionLogger.log(e);
            }
        }
        return null;
    }

    /**
     * This mirrors decode. A null result cannot tell null input apart from an unknown charset.
     */
    public static byte[] encode(String s, String charsetName) {
        if (s != null) {
            try {
                return s.getBytes(charsetName);
            } catch (UnsupportedEncodingException e) {
                ExceptionLogger.log(e);
            }
        }
        return null;
    }
}
