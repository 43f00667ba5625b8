package com.obrinex.u2.util;

/**
 * TypeChecks under the names its callers use: isInstanceOf, isInstance and isType compare the
 * value's exact class name (isClassNamed), isListOf checks an ArrayList's first element
 * (isArrayListOf).
 */
public class TypeUtil extends TypeChecks {

    public static boolean isInstanceOf(Object value, String className) {
        return isClassNamed(value, className);
    }

    public static boolean isInstance(Object value, String className) {
        return isClassNamed(value, className);
    }

    public static boolean isType(Object value, String className) {
        return isClassNamed(value, className);
    }

    public static boolean isListOf(Object value, Class clz) {
        return isArrayListOf(value, clz);
    }
}
