/*
 * Runtime type checks that compare exact class names, so subclasses never match.
 */
package com.obrinex.u2.util;

import java.util.ArrayList;

public class TypeChecks {
    static final String TAG = "a";

    public static boolean isArrayListOf(Object value, Class clz)
    {
        if (value instanceof ArrayList) {
            ArrayList err = (ArrayList)value;
            // Only the first element is checked: an empty list passes, and a null first element
            // fails.
            if (err.size() > 0) {
                if (err.get(0) == null) {
                    return false;
                }

                if (!err.get(0).getClass().getName().equals(clz.getName())) {
                    return false;
                }
            }

            return true;
        }

        return false;
    }

    public static boolean isClassNamed(Object value, String className)
    {
        return value != null && value.getClass().getName().equals(className);
    }
}
