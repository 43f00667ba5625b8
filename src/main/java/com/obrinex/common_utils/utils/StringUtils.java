package com.obrinex.common_utils.utils;

/** Null-safe text checks, and a translation ready to show. */
public class StringUtils {

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence text) {
        return !isEmpty(text);
    }

    /** The text, or "" for null. */
    public static String formatText(String text) {
        return text == null ? "" : text;
    }
}
