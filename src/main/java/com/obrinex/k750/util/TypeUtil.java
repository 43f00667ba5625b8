package com.obrinex.k750.util;

/**
 * TypeUtils under the names its callers use: each check compares the value's exact class name
 * (isClassNamed); isListOf is TypeUtils' own.
 */
public class TypeUtil extends TypeUtils {

    public static boolean isType(Object value, String className) {
        return isClassNamed(value, className);
    }

    public static boolean isInstance(Object value, String className) {
        return isClassNamed(value, className);
    }

    public static boolean isInstanceOf(Object value, String className) {
        return isClassNamed(value, className);
    }

    /** With a class: whether the value is a list of that class's items (isListOf). */
    public static boolean isInstanceOf(Object value, Class itemType) {
        return isListOf(value, itemType);
    }

    public static boolean isSameClass(Object value, String className) {
        return isClassNamed(value, className);
    }

    public static boolean isTypeOf(Object value, String className) {
        return isClassNamed(value, className);
    }

    public static boolean isClass(Object value, String className) {
        return isClassNamed(value, className);
    }
}
