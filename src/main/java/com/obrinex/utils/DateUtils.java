package com.obrinex.utils;

import android.util.Log;

/** Times formatted by pattern, and the phone's time zone: see TimeZoneUtils. */
public class DateUtils extends TimeZoneUtils {

    public static String format(long millis, String pattern) {
        return formatTime(millis, pattern);
    }

    public static String formatDate(long millis, String pattern) {
        return formatTime(millis, pattern);
    }

    /** Logs the time, in full, after the label. */
    public static void logTime(long millis, String label) {
        Log.d("DateUtils", label + formatTime(millis, "yyyy-MM-dd HH:mm:ss.SSS"));
    }
}
