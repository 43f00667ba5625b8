/*
 * Runtime type checks that compare exact class names, so subclasses and interface types never
 * match.
 */
package com.obrinex.k750.util;

import java.util.ArrayList;

public class TypeUtils {
    static final String TAG = "a";

    /**
     * <p>
     * 判断一个值是否是指定类型的一个列表
     * </p>
     *
     * @param value    判断的值
     * @param realType 期望的真实类型
     */
    public static boolean isListOf(Object value, Class realType) {
        // Only ArrayList and its subclasses pass. Any other List implementation returns false.
        if (value instanceof ArrayList<?>) {
            ArrayList<?> list = (ArrayList<?>) value;
            // Only the first element is checked. An empty ArrayList counts as a list of any type,
            // and a null first element gives false.
            if (list.size() > 0) {
                Object item = list.get(0);
                if (item == null) {
                    return false;
                }
                String cls = ((ArrayList<?>) value).get(0).getClass().getName();
                String realCls = realType.getName();
                if (!cls.equals(realCls)) {
                    return false;
                }
            }
        } else {
            return false;
        }
        return true;
    }

    /**
     * <p>
     * 判断一个值是否是指定的类型
     * </p>
     *
     * @param value 判断的值
     * @param name  期望的真实类型名称
     */
    public static boolean isClassNamed(Object value, String name) {
        // name must be the full name that getName returns, for example java.lang.String, not the
        // simple name.
        if (value == null) {
            return false;
        }
        String cls = value.getClass().getName();
        if (!cls.equals(name)) {
            return false;
        }
        return true;
    }
}
