/*
 * Formats epoch-millisecond timestamps relative to the current local day. Both methods share the
 * same day arithmetic: a time on the current day gives the localized "today" string, a time one
 * day back gives the string under the second lookup key, and other times get dated patterns.
 */
package device;

import com.obrinex.eco_tools.DateUtils;
import com.obrinex.robot.multilang.MultiLangBuilder;

import java.util.Date;

public class RelativeTimeUtils {
    public RelativeTimeUtils() {
    }

    public static String formatRelativeDate(long _time) {
        if (_time <= 0L) {
            return "--";
        } else {
            Date date = new Date(System.currentTimeMillis());
            // End of today at 23:59:59 local time. Counting back from here makes any earlier time
            // today give 0; for example, today at 10:00 is about 14 hours back.
            Date todayEnd = new Date(date.getYear(), date.getMonth(), date.getDate(), 23, 59, 59);
            Date curDate = new Date(_time);
            // Integer division truncates. A time 30 hours back, yesterday around 18:00, gives 1,
            // and a future time less than a day ahead also gives 0.
            int days = (int) ((todayEnd.getTime() - _time) / 86400000L);
            String pattern;
            // The year check comes first, so a date from last year gets the full pattern even when
            // it is only one day back.
            if (todayEnd.getYear() != curDate.getYear()) {
                pattern = "yyyy-MM-dd";
            } else if (days < 1) {
                return MultiLangBuilder.getLoader().getString("today");
            } else if (days == 1) {
                return MultiLangBuilder.getLoader().getString("lang_200508_093121_ZmE5");
            } else {
                pattern = "MM-dd";
            }

            return DateUtils.format(_time, pattern);
        }
    }

    public static String formatRelativeDateTime(long _time) {
        // Non-positive input gives an empty string here, where the date-only method returns a
        // dash.
        if (_time <= 0L) {
            return "";
        } else {
            Date date = new Date(System.currentTimeMillis());
            Date todayEnd = new Date(date.getYear(), date.getMonth(), date.getDate(), 23, 59, 59);
            Date curDate = new Date(_time);
            long days = (todayEnd.getTime() - _time) / 86400000L;
            String pattern;

            if (todayEnd.getYear() != curDate.getYear()) {
                pattern = "yyyy-MM-dd HH:mm";
            } else if (days < 1L) {
                return MultiLangBuilder.getLoader().getString("today") + " " + DateUtils.format(_time, "HH:mm");
            } else if (days == 1L) {
                return MultiLangBuilder.getLoader().getString("lang_200508_093121_ZmE5") + " " + DateUtils.format(_time, "HH:mm");
            } else {
                pattern = "MM-dd HH:mm";
            }

            return DateUtils.format(_time, pattern);
        }
    }
}
