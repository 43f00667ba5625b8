/*
 * Static-only logging helper; the private constructor blocks instantiation.
 */
package com.obrinex.aop.util;

public class LogUtil {
    private LogUtil() {

    }

    public static void log(String tag, String msg) {
    }
}
