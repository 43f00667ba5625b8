/*
 * Logcat back end that LogFacade falls back to. Verbose, warn and error overloads write through
 * android.util.Log, while debug and info overloads have empty bodies, so when this is the delegate
 * those levels reach only the interceptors. close and flush forward to LoggerControl.
 */
package com.elnolor.logger.impl;

import android.util.Log;

import com.elnolor.logger.Logger;
import com.elnolor.logger.LoggerControl;

public class LogcatLogger implements Logger {

    @Override
    public void close() {
        LoggerControl.closeLogger(this);
    }

    @Override
    public void debug(String tag, String msg) {
    }

    @Override
    public void debug(String tag, String msg, Throwable tr) {
    }

    @Override
    public void debug(String tag, Throwable tr) {
    }

    @Override
    public void error(String tag, String msg) {
        Log.e(tag, msg);
    }

    @Override
    public void error(String tag, String msg, Throwable tr) {
        Log.e(tag, msg, tr);
    }

    @Override
    public void error(String tag, Throwable tr) {
        // An empty message keeps the three-argument Log.e call for the throwable-only form.
        Log.e(tag, "", tr);
    }

    @Override
    public void flush(boolean sync) {
        LoggerControl.flushLogger(this, sync);
    }

    @Override
    public void info(String tag, String msg) {
    }

    @Override
    public void info(String tag, String msg, Throwable tr) {
    }

    @Override
    public void info(String tag, Throwable tr) {
    }

    @Override
    public void verbose(String tag, String msg) {
        Log.v(tag, msg);
    }

    @Override
    public void verbose(String tag, String msg, Throwable tr) {
        Log.v(tag, msg, tr);
    }

    @Override
    public void verbose(String tag, Throwable tr) {
        Log.v(tag, "", tr);
    }

    @Override
    public void warn(String tag, String msg) {
        Log.w(tag, msg);
    }

    @Override
    public void warn(String tag, String msg, Throwable tr) {
        Log.w(tag, msg, tr);
    }

    @Override
    public void warn(String tag, Throwable tr) {
        // Log.w has a tag-and-throwable overload, so no empty message is needed here, unlike error
        // and verbose.
        Log.w(tag, tr);
    }
}
