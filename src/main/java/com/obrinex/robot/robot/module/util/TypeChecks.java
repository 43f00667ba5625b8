/*
 * Runtime type tests by exact class name. isListOf accepts only ArrayList instances and inspects
 * just the first element, so an empty list passes for any type and a null first element fails.
 */
package com.obrinex.robot.robot.module.util;

import java.util.ArrayList;

public class TypeChecks {
    static final String TAG = "a";

    public static boolean isListOf(Object obj, Class type) {
        if (obj instanceof ArrayList) {
            ArrayList arrayList = (ArrayList) obj;
            if(arrayList.size()>0){
                if(arrayList.get(0)==null){
                    return false;
                }
                // Names must match exactly, so a subclass fails: an Integer first element checked
                // against Number returns false.
                if (!arrayList.get(0).getClass().getName().equals(type.getName())) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    public static boolean isClassNamed(Object obj, String name){
        if(obj==null){
            return false;
        }
        return obj.getClass().getName().equals(name);
    }
}
