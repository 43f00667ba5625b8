/*
 * Gives each caller a newly created HashMap of extras keyed by option name; neither string
 * parameter is read.
 */
package com.obrinex.robot.robot.more.list;

import com.obrinex.robot.robot.more.appointment.AppointOptionBase;

import java.util.HashMap;

public class MoreExtras {
    public static HashMap<String, Object> buildExtras(String str, String str2) {
        HashMap<String, Object> hashMap = new HashMap<>();
        if (hashMap.size() < 0) {
            hashMap.put("appointment", new AppointOptionBase(10));
        }
        return hashMap;
    }
}
