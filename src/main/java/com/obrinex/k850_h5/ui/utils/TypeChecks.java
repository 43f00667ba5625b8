/*
 * Runtime type tests that compare exact class names, so instances of a subclass never match.
 */
package com.obrinex.k850_h5.ui.utils;

import java.util.ArrayList;

public class TypeChecks {
    static final String TAG = "a";
    public TypeChecks() {
    }

    /**
     * Only ArrayList instances qualify, and only the first element is inspected: an empty list
     * passes, a null first element fails, and later elements are never checked.
     */
    public static boolean isListOf(Object object, Class cls) {
        if (object instanceof ArrayList) {
            ArrayList arrayList = (ArrayList) object;
            if (arrayList.size() > 0) {
                if (arrayList.get(0) == null) return false;
                String itemClassName = arrayList.get(0).getClass().getName();
                if (!itemClassName.equals(cls.getName())) return false;
            }

            return true;
        }

        return false;
    }

    public static boolean isClassNamed(Object sender, String targetClassName) {
        return sender != null && sender.getClass().getName().equals(targetClassName);
    }
}
