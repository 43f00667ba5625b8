/*
 * Routes app log messages to two sinks: Android logcat and the RealTimeLogClient singleton. Every
 * public method first checks the shared enabled switch and drops null or empty messages. The
 * record* methods only forward to the real-time client. The log* methods write to logcat and then
 * forward. The short and long-named methods all pass through write, which does both. The *If
 * variants let the caller suppress only the remote forwarding.
 */
package com.obrinex.log_system.logging;

import android.text.TextUtils;
import android.util.Log;

import com.obrinex.log_system.logsystem.RealTimeLogClient;

public class Logger {
    /**
     * Public, static and shared with AppLog, so disable() or a direct assignment silences both
     * classes at once.
     */
    public static boolean enabled = true;

    public static void disable() {
        enabled = false;
    }

    /**
     * Nothing goes to logcat here. The message reaches the real-time client only when its
     * singleton is non-null, and the tag is never sent.
     */
    public static void recordLog(String tag, String message) {
        if (!enabled)
            return;
        if (TextUtils.isEmpty(message))
            return;
        if (RealTimeLogClient.getInstance() != null)
            RealTimeLogClient.getInstance().logMessage(message);
    }

    /**
     * condi gates only the forwarding step, so with condi false the call does nothing.
     */
    public static void recordLogIf(String tag, String message, boolean condi) {
        if (!enabled)
            return;
        if (TextUtils.isEmpty(message))
            return;
        if (RealTimeLogClient.getInstance() != null && condi)
            RealTimeLogClient.getInstance().logMessage(message);
    }

    public static void logError(String tag, String message) {
        if (!enabled)
            return;
        if (TextUtils.isEmpty(message))
            return;
        Log.e(tag, message);
        if (RealTimeLogClient.getInstance() != null)
            RealTimeLogClient.getInstance().logMessage(message);
    }

    /**
     * Log.e runs whatever condi is. Only the remote copy depends on it, so logErrorIf(tag, "x",
     * false) still prints "x" to logcat.
     */
    public static void logErrorIf(String tag, String message,boolean condi) {
        if (!enabled)
            return;
        if (TextUtils.isEmpty(message))
            return;
        Log.e(tag, message);
        if (RealTimeLogClient.getInstance() != null && condi)
            RealTimeLogClient.getInstance().logMessage(message);
    }

    public static void recordDebug(String tag, String message) {
        if (!enabled)
            return;
        if (TextUtils.isEmpty(message))
            return;
        if (RealTimeLogClient.getInstance() != null)
            RealTimeLogClient.getInstance().logMessage(message);
    }

    public static void recordDebugIf(String tag, String message,boolean condi) {
        if (!enabled)
            return;
        if (TextUtils.isEmpty(message))
            return;
        if (RealTimeLogClient.getInstance() != null && condi)
            RealTimeLogClient.getInstance().logMessage(message);
    }

    public static void enable() {
        enabled = true;
    }

    public static void logVerbose(String tag, String message) {
        if (!enabled)
            return;
        if (TextUtils.isEmpty(message))
            return;
        Log.v(tag, message);
        if (RealTimeLogClient.getInstance() != null)
            RealTimeLogClient.getInstance().logMessage(message);
    }

    public static void logVerboseIf(String tag, String message,boolean condi) {
        if (!enabled)
            return;
        if (TextUtils.isEmpty(message))
            return;
        Log.v(tag, message);
        if (RealTimeLogClient.getInstance() != null && condi)
            RealTimeLogClient.getInstance().logMessage(message);
    }

    public static void logWarn(String tag, String message) {
        if (!enabled)
            return;
        if (TextUtils.isEmpty(message))
            return;
        Log.w(tag, message);
        if (RealTimeLogClient.getInstance() != null)
            RealTimeLogClient.getInstance().logMessage(message);
    }

    public static void logWarnIf(String tag, String message,boolean condi) {
        if (!enabled)
            return;
        if (TextUtils.isEmpty(message))
            return;
        Log.w(tag, message);
        if (RealTimeLogClient.getInstance() != null && condi)
            RealTimeLogClient.getInstance().logMessage(message);
    }

    /** Writes the message to android.util.Log at the level and to the real-time log. */
    private static void write(int level, String tag, String message) {
        // Repeats the public methods' checks, so an empty message produces neither a logcat line
        // nor a remote entry.
        if (!enabled || TextUtils.isEmpty(message))
            return;
        // A null tag becomes "Logger" for logcat only. recordLog still receives the original tag,
        // which it does not use.
        Log.println(level, tag == null ? "Logger" : tag, message);
        // Remote forwarding goes through recordLog, so it follows the same enabled, empty-message
        // and null-singleton rules as a direct recordLog call.
        recordLog(tag, message);
    }

    /**
     * v and verbose map to VERBOSE. d, debug, log, f and trace map to DEBUG. i and info map to
     * INFO.
     */
    public static void v(String tag, String message) {
        write(Log.VERBOSE, tag, message);
    }

    public static void verbose(String tag, String message) {
        write(Log.VERBOSE, tag, message);
    }

    public static void d(String tag, String message) {
        write(Log.DEBUG, tag, message);
    }

    public static void debug(String tag, String message) {
        write(Log.DEBUG, tag, message);
    }

    public static void log(String tag, String message) {
        write(Log.DEBUG, tag, message);
    }

    public static void f(String tag, String message) {
        write(Log.DEBUG, tag, message);
    }

    public static void trace(String tag, String message) {
        write(Log.DEBUG, tag, message);
    }

    public static void i(String tag, String message) {
        write(Log.INFO, tag, message);
    }

    public static void info(String tag, String message) {
        write(Log.INFO, tag, message);
    }

    public static void warn(String tag, String message) {
        write(Log.WARN, tag, message);
    }

    public static void error(String tag, String message) {
        write(Log.ERROR, tag, message);
    }
}
