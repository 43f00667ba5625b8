/*
 * Turns epoch-millisecond timestamps into short labels relative to the current day. Both methods
 * count whole days back from 23:59:59 today, using the deprecated Date field accessors in the
 * device's default time zone. They then choose a format: a full date when the year differs,
 * localized words for zero or one day back, and month-day otherwise. formatDate returns only the
 * date, while formatDateTime also adds the time.
 */
package com.brironia.app.messagecenter.device;

import com.obrinex.eco_tools.DateUtils;
import com.obrinex.robot.multilang.MultiLangBuilder;

import java.util.Date;

public class DateFormatter {

    public static String formatDate(long time) {
        // A zero or negative time gives "--" here, while formatDateTime returns an empty string.
        if(time <= 0) return "--";
        Date now = new Date(System.currentTimeMillis());
        Date todayEnd = new Date(now.getYear(), now.getMonth(), now.getDate(), 23,59,59);
        Date messageTime = new Date(time);

        // Integer division truncates: 10:00 today is about 0.58 days back, giving 0 (today), and
        // 10:00 the previous day gives 1; a future time in the same year also lands below 1.
        int tt = (int) ((todayEnd.getTime() - time) / (1000 * 60 * 60 *24));

        String formatStr;
        // The year check comes first, so a message from the last evening of the previous year,
        // seen on the first day of the year, shows a full date.
        if(todayEnd.getYear() != messageTime.getYear()){
            formatStr = "yyyy-MM-dd";
        }else{
            if(tt < 1){
                return MultiLangBuilder.getProvider().getString("today");
            }else if(tt == 1){
                return MultiLangBuilder.getProvider().getString("lang_200508_093121_ZmE5");
            }
            formatStr = "MM-dd";
        }
        return DateUtils.formatTime(time, formatStr);
    }

    //return formatted date and time, relative to today within the current year
    public static String formatDateTime(long time) {
        if(time <= 0) return "";
        String result;
        Date now = new Date(System.currentTimeMillis());
        Date todayEnd = new Date(now.getYear(), now.getMonth(), now.getDate(), 23,59,59);
        Date messageTime = new Date(time);

        long tt = (todayEnd.getTime() - time) / (1000 * 60 * 60 *24);

        String formatStr;
        if(todayEnd.getYear() != messageTime.getYear()){
            formatStr = "yyyy-MM-dd HH:mm";
            result = "";
        }else{
            if(tt < 1){
                result = MultiLangBuilder.getProvider().getString("today") + " ";
                formatStr = "HH:mm";
            }else if(tt == 1){
                result = MultiLangBuilder.getProvider().getString("lang_200508_093121_ZmE5") + " ";
                formatStr = "HH:mm";
            }else{
                formatStr = "MM-dd HH:mm";
                result = "";
            }
        }
        return result + DateUtils.formatTime(time, formatStr);
    }
}
