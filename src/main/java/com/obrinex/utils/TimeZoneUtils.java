/*
 * Formats the default time zone's current offset from UTC as GMT±hh:mm text, and formats an
 * instant with a pattern in the default zone.
 */
package com.obrinex.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/** The phone's time zone as "GMT+08:00", and times formatted in it. */
public class TimeZoneUtils {

    public static String getTimeZone() {
        // The offset is taken at the present moment, so daylight saving counts. For example, -210
        // minutes gives abs 210 and "GMT-03:30".
        int offsetMinutes = TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 60000;
        int abs = Math.abs(offsetMinutes);
        return String.format(Locale.ROOT, "GMT%s%02d:%02d", offsetMinutes < 0 ? "-" : "+", abs / 60, abs % 60);
    }

    public static String getTimezone() {
        return getTimeZone();
    }

    public static String formatTime(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }
}
