package com.elnolor.logger.impl;

import android.util.Log;

import app.log.Logger;

/**
 * The logger LogManager writes through until another is set: every level goes to logcat while the
 * console is enabled.
 */
public class DefaultLogger implements Logger {
    private volatile boolean consoleEnabled = true;

    @Override
    public void close() {
    }

    @Override
    public void setConsoleEnabled(boolean enabled) {
        consoleEnabled = enabled;
    }

    private void print(int level, String tag, String msg, Throwable tr) {
        if (!consoleEnabled) {
            return;
        }
        String text = msg == null ? "" : msg;
        if (tr != null) {
            text = text + '\n' + Log.getStackTraceString(tr);
        }
        Log.println(level, tag, text);
    }

    @Override
    public void debug(String tag, String msg) {
        print(Log.DEBUG, tag, msg, null);
    }

    @Override
    public void debug(String tag, String msg, Throwable tr) {
        print(Log.DEBUG, tag, msg, tr);
    }

    @Override
    public void debug(String tag, Throwable tr) {
        print(Log.DEBUG, tag, null, tr);
    }

    @Override
    public void error(String tag, String msg) {
        print(Log.ERROR, tag, msg, null);
    }

    @Override
    public void error(String tag, String msg, Throwable tr) {
        print(Log.ERROR, tag, msg, tr);
    }

    @Override
    public void error(String tag, Throwable tr) {
        print(Log.ERROR, tag, null, tr);
    }

    @Override
    public void info(String tag, String msg) {
        print(Log.INFO, tag, msg, null);
    }

    @Override
    public void info(String tag, String msg, Throwable tr) {
        print(Log.INFO, tag, msg, tr);
    }

    @Override
    public void info(String tag, Throwable tr) {
        print(Log.INFO, tag, null, tr);
    }

    @Override
    public void verbose(String tag, String msg) {
        print(Log.VERBOSE, tag, msg, null);
    }

    @Override
    public void verbose(String tag, String msg, Throwable tr) {
        print(Log.VERBOSE, tag, msg, tr);
    }

    @Override
    public void verbose(String tag, Throwable tr) {
        print(Log.VERBOSE, tag, null, tr);
    }

    @Override
    public void warn(String tag, String msg) {
        print(Log.WARN, tag, msg, null);
    }

    @Override
    public void warn(String tag, String msg, Throwable tr) {
        print(Log.WARN, tag, msg, tr);
    }

    @Override
    public void warn(String tag, Throwable tr) {
        print(Log.WARN, tag, null, tr);
    }
}
