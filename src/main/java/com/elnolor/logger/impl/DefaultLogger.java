/*
 * Writes log output to logcat through one private method: each of the five levels has three forms
 * (message, message with throwable, throwable only), and all of them go through log, which adds
 * the stack trace to the text and drops everything while console output is off.
 */
package com.elnolor.logger.impl;

import android.util.Log;

import app.log.Logger;

/** The log the app writes to before a logger is set: Android's logcat, at every level. */
public class DefaultLogger implements Logger {
    /**
     * Output starts on; setConsoleEnabled(false) silences every call until it is turned back on.
     */
    private boolean consoleEnabled = true;

    /**
     * Nothing to release, since logcat needs no closing.
     */
    @Override
    public void close() {
    }

    @Override
    public void setConsoleEnabled(boolean enabled) {
        consoleEnabled = enabled;
    }

    private void log(int level, String tag, String msg, Throwable tr) {
        if (!consoleEnabled) {
            return;
        }
        // A null message becomes empty, so a throwable-only call prints a line break followed by
        // the stack trace.
        String text = msg == null ? "" : msg;
        if (tr != null) {
            text = text + '\n' + Log.getStackTraceString(tr);
        }
        // Log.println takes the level as its priority, so this single call serves every level,
        // e.g. Log.WARN for warn.
        Log.println(level, tag, text);
    }

    @Override
    public void debug(String tag, String msg) {
        log(Log.DEBUG, tag, msg, null);
    }

    @Override
    public void debug(String tag, String msg, Throwable tr) {
        log(Log.DEBUG, tag, msg, tr);
    }

    @Override
    public void debug(String tag, Throwable tr) {
        log(Log.DEBUG, tag, null, tr);
    }

    @Override
    public void error(String tag, String msg) {
        log(Log.ERROR, tag, msg, null);
    }

    @Override
    public void error(String tag, String msg, Throwable tr) {
        log(Log.ERROR, tag, msg, tr);
    }

    @Override
    public void error(String tag, Throwable tr) {
        log(Log.ERROR, tag, null, tr);
    }

    @Override
    public void info(String tag, String msg) {
        log(Log.INFO, tag, msg, null);
    }

    @Override
    public void info(String tag, String msg, Throwable tr) {
        log(Log.INFO, tag, msg, tr);
    }

    @Override
    public void info(String tag, Throwable tr) {
        log(Log.INFO, tag, null, tr);
    }

    @Override
    public void verbose(String tag, String msg) {
        log(Log.VERBOSE, tag, msg, null);
    }

    @Override
    public void verbose(String tag, String msg, Throwable tr) {
        log(Log.VERBOSE, tag, msg, tr);
    }

    @Override
    public void verbose(String tag, Throwable tr) {
        log(Log.VERBOSE, tag, null, tr);
    }

    @Override
    public void warn(String tag, String msg) {
        log(Log.WARN, tag, msg, null);
    }

    @Override
    public void warn(String tag, String msg, Throwable tr) {
        log(Log.WARN, tag, msg, tr);
    }

    @Override
    public void warn(String tag, Throwable tr) {
        log(Log.WARN, tag, null, tr);
    }
}
