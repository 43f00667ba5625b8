/*
 * Runtime type checks by exact class name.
 */
package com.obrinex.robot.robot.module.util;

import java.util.ArrayList;

public class TypeUtils {
    static final String TAG = "a";


    /**
     * 判断obj是不是 cls类型，只简单判断第一个元素的类型
     */
    public static boolean isListOf(Object obj, Class cls) {
        // Only ArrayList instances qualify. An empty list passes and a null first element fails.
        // Only element 0 is compared, so a subclass instance there fails too.
        if (obj instanceof ArrayList) {
            ArrayList list = (ArrayList) obj;
            if (list.size() > 0) {

                if (list.get(0) == null) {
                    return false;
                }
                if (!list.get(0).getClass().getName().equals(cls.getName())) {
                    return false;
                }
            }
            return true;
        } else {
            return false;
        }
    }

    public static boolean isClassNamed(Object obj, String name) {
        // Compares the exact runtime class name; null gives false.
        return obj != null && obj.getClass().getName().equals(name);
    }
}
