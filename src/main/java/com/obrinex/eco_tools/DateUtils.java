package com.obrinex.eco_tools;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/** Formats times in milliseconds and parses dates, by SimpleDateFormat patterns. */
public class DateUtils {

    public static String format(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    /**
     * A time of today reads as the today label and the time; another day as its date and the
     * time.
     */
    public static String format(long millis, String todayLabel, String datePattern, String timePattern) {
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(millis);
        Calendar now = Calendar.getInstance();
        boolean today = then.get(Calendar.YEAR) == now.get(Calendar.YEAR)
                && then.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR);
        return (today ? todayLabel : format(millis, datePattern)) + " " + format(millis, timePattern);
    }

    public static String formatDate(long millis, String pattern) {
        return format(millis, pattern);
    }

    public static String formatDate(long millis, String todayLabel, String datePattern, String timePattern) {
        return format(millis, todayLabel, datePattern, timePattern);
    }

    public static String formatTime(long millis, String pattern) {
        return format(millis, pattern);
    }

    public static String formatTime(long millis, String todayLabel, String datePattern, String timePattern) {
        return format(millis, todayLabel, datePattern, timePattern);
    }

    /** The date the text gives in the pattern, or null when it does not parse. */
    public static Date parse(String text, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    public static Date parseDate(String text, String pattern) {
        return parse(text, pattern);
    }

    public static Date convertStringtoDate(String text, String pattern) {
        return parse(text, pattern);
    }
}
