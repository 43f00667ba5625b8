/*
 * Static flush and close hooks that AbstractLogger and LogcatLogger forward to.
 */
package com.elnolor.logger;

public final class LoggerControl {

    public static void flushLogger(Logger logger, boolean sync) {
    }

    public static void closeLogger(Logger logger) {
    }

}
