/*
 * Days of the week in Sunday-first order, converted to and from a seven-character "1"/"0" mask
 * that follows this order.
 */
package com.elnolor.lib_iot_client.robot;

import android.text.TextUtils;

import java.util.ArrayList;

public enum Day {
    SUNDAY,//日
    MONDAY,//一
    TUESDAY,//二
    WEDNESDAY,//三
    THURSDAY,//四
    FRIDAY,//五
    SATURDAY//六
    ;

    /**
     * For example, [MONDAY, FRIDAY] gives "0100010"; null or empty input gives seven zeros, and
     * duplicates make no difference.
     */
    public static String getWeekStr(ArrayList<Day> days){
        String weekStr = "";
        if(days == null || days.size() == 0){
            weekStr = "0000000";
        }else{
            Day[] allDays = Day.values();
            for (Day day: allDays) {
                if(days.contains(day)) {
                    weekStr += "1";
                }else{
                    weekStr += "0";
                }
            }
        }
        return weekStr;
    }

    /**
     * Reads at most the first seven characters, and any character other than "1" means off. "11"
     * gives SUNDAY and MONDAY, and null or empty gives an empty list.
     */
    public static ArrayList<Day> parseWeeks(String weeks){
        ArrayList<Day> days = new ArrayList<>();
        if(!TextUtils.isEmpty(weeks)){
            int count = 0;
            while (count < weeks.length() && count < 7){
                if("1".equals(weeks.substring(count,count+1))) {
                    days.add(Day.values()[count]);
                }
                count++;
            }
        }
        return days;
    }
}
