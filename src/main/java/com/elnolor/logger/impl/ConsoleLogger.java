/*
 * Prints each record to System.out, or to System.err when the level is WARN (5) or higher, adding
 * the stack trace when a throwable is given.
 */
package com.elnolor.logger.impl;

import android.util.Log;

import java.io.PrintStream;

/**
 * 控制台日志实现
 */
public class ConsoleLogger extends AbstractLogger {

    @Override
    public void log(int level,  String tag,
                    String msg,  Throwable tr) {
        PrintStream stream = level >= Log.WARN ? System.err : System.out;
        if (tr == null) {
            // info with tag "Net" prints "4 [Net     ] msg": the level as a number, the tag
            // left-aligned in eight columns.
            stream.println(String.format("%s [%-8s] %s", level, tag, msg));
        } else {
            stream.println(String.format("%s [%-8s] %s %s", level, tag, msg,
                    Log.getStackTraceString(tr)));
        }
    }
}
