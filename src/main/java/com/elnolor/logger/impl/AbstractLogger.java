/*
 * Maps all fifteen level methods onto the single abstract log call with the matching
 * android.util.Log level, so a subclass such as ConsoleLogger implements only log. close and flush
 * are forwarded to LoggerControl with this instance.
 */
package com.elnolor.logger.impl;

import android.util.Log;

import com.elnolor.logger.Logger;
import com.elnolor.logger.LoggerControl;

public abstract class AbstractLogger implements Logger {

    /**
     * 输出日志
     *
     * @param level 日志级别
     * @param tag,  msg 日志标签,消息
     * @param tr    异常信息
     */
    public abstract void log(int level, String tag,
                             String msg, Throwable tr);

    @Override
    public void close() {
        LoggerControl.closeLogger(this);
    }

    @Override
    public void debug(String tag, String msg) {
        // Message-only overloads pass a null throwable, which ConsoleLogger uses to skip the stack
        // trace.
        log(Log.DEBUG, tag, msg, null);
    }

    @Override
    public void debug(String tag, String msg, Throwable tr) {
        log(Log.DEBUG, tag, msg, tr);
    }

    @Override
    public void debug(String tag, Throwable tr) {
        // Throwable-only overloads pass an empty message, so log receives a non-null msg for these
        // calls.
        log(Log.DEBUG, tag, "", tr);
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
        log(Log.ERROR, tag, "", tr);
    }

    /**
     * Same forwarding as close; sync is passed through unchanged.
     */
    @Override
    public void flush(boolean sync) {
        LoggerControl.flushLogger(this, sync);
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
        log(Log.INFO, tag, "", tr);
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
        log(Log.VERBOSE, tag, "", tr);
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
        log(Log.WARN, tag, "", tr);
    }
}
