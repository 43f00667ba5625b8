/*
 * Routes every logging call to one package-private write method, which filters by level, builds
 * the text and hands it to android.util.Log.println. The public static methods come in families by
 * level, each under two or three names: v, verbose and logVerbose for verbose; d, debug and log
 * for debug; i and info; w and warn; e, error and logError. Each name offers tag/message,
 * tag/message/throwable, tag/throwable, message-only and throwable-only forms. The static debug
 * switch is the only shared state, and turning it off silences verbose and debug output for the
 * whole process.
 */
package logging;

import android.util.Log;

/** The app's logger: each level writes to android.util.Log under the caller's tag. */
public class Logger {
    /** Debug output (verbose, debug) is written while this is true. */
    private static boolean debug = true;

    /**
     * Reports the switch that write consults. It starts true, so verbose and debug output appears
     * until setDebug(false) is called.
     */
    public static boolean isDebug() {
        return debug;
    }

    /**
     * The flag is static, so one call changes the filtering for every caller and every later log
     * call, including calls made through subclasses such as LogUtil.
     */
    public static void setDebug(boolean on) {
        debug = on;
    }

    /**
     * Shared sink for every public method below. It is package-private, so classes in logging can
     * call it directly with any level. It accepts a null tag, message or throwable and replaces
     * each with a fallback.
     */
    static void write(int level, String tag, String msg, Throwable tr) {
        // The levels below INFO are VERBOSE and DEBUG, so only those are dropped when debug is
        // off; INFO, WARN and ERROR always reach Log.
        if (level < Log.INFO && !debug) {
            return;
        }
        // A null message becomes empty text rather than the string "null".
        String text = msg == null ? "" : msg;
        if (tr != null) {
            // The stack trace goes on its own lines after the message. With a null message the
            // text starts with the newline, so e(ex) logs "\n" followed by the trace.
            text = text + '\n' + Log.getStackTraceString(tr);
        }
        // A null tag falls back to "app", so the message-only and throwable-only forms all land
        // under that tag.
        Log.println(level, tag == null ? "app" : tag, text);
    }

    /**
     * v, verbose and logVerbose are three names for the same five VERBOSE calls. Each forwards
     * straight to write and is dropped while debug is false.
     */
    public static void v(String tag, String msg) {
        Logger.write(Log.VERBOSE, tag, msg, null);
    }

    public static void v(String tag, String msg, Throwable tr) {
        Logger.write(Log.VERBOSE, tag, msg, tr);
    }

    public static void v(String tag, Throwable tr) {
        Logger.write(Log.VERBOSE, tag, null, tr);
    }

    /**
     * Message-only form: no tag is passed, so the entry is written under "app".
     */
    public static void v(String msg) {
        Logger.write(Log.VERBOSE, null, msg, null);
    }

    public static void v(Throwable tr) {
        Logger.write(Log.VERBOSE, null, null, tr);
    }

    public static void verbose(String tag, String msg) {
        Logger.write(Log.VERBOSE, tag, msg, null);
    }

    public static void verbose(String tag, String msg, Throwable tr) {
        Logger.write(Log.VERBOSE, tag, msg, tr);
    }

    public static void verbose(String tag, Throwable tr) {
        Logger.write(Log.VERBOSE, tag, null, tr);
    }

    public static void verbose(String msg) {
        Logger.write(Log.VERBOSE, null, msg, null);
    }

    public static void verbose(Throwable tr) {
        Logger.write(Log.VERBOSE, null, null, tr);
    }

    public static void logVerbose(String tag, String msg) {
        Logger.write(Log.VERBOSE, tag, msg, null);
    }

    public static void logVerbose(String tag, String msg, Throwable tr) {
        Logger.write(Log.VERBOSE, tag, msg, tr);
    }

    public static void logVerbose(String tag, Throwable tr) {
        Logger.write(Log.VERBOSE, tag, null, tr);
    }

    public static void logVerbose(String msg) {
        Logger.write(Log.VERBOSE, null, msg, null);
    }

    public static void logVerbose(Throwable tr) {
        Logger.write(Log.VERBOSE, null, null, tr);
    }

    /**
     * d, debug and log all write at DEBUG, so setDebug(false) silences them together.
     */
    public static void d(String tag, String msg) {
        Logger.write(Log.DEBUG, tag, msg, null);
    }

    public static void d(String tag, String msg, Throwable tr) {
        Logger.write(Log.DEBUG, tag, msg, tr);
    }

    public static void d(String tag, Throwable tr) {
        Logger.write(Log.DEBUG, tag, null, tr);
    }

    public static void d(String msg) {
        Logger.write(Log.DEBUG, null, msg, null);
    }

    public static void d(Throwable tr) {
        Logger.write(Log.DEBUG, null, null, tr);
    }

    public static void debug(String tag, String msg) {
        Logger.write(Log.DEBUG, tag, msg, null);
    }

    public static void debug(String tag, String msg, Throwable tr) {
        Logger.write(Log.DEBUG, tag, msg, tr);
    }

    public static void debug(String tag, Throwable tr) {
        Logger.write(Log.DEBUG, tag, null, tr);
    }

    public static void debug(String msg) {
        Logger.write(Log.DEBUG, null, msg, null);
    }

    public static void debug(Throwable tr) {
        Logger.write(Log.DEBUG, null, null, tr);
    }

    /**
     * log writes at DEBUG level like d and debug, not at INFO, so it disappears when the debug
     * switch is off.
     */
    public static void log(String tag, String msg) {
        Logger.write(Log.DEBUG, tag, msg, null);
    }

    public static void log(String tag, String msg, Throwable tr) {
        Logger.write(Log.DEBUG, tag, msg, tr);
    }

    public static void log(String tag, Throwable tr) {
        Logger.write(Log.DEBUG, tag, null, tr);
    }

    public static void log(String msg) {
        Logger.write(Log.DEBUG, null, msg, null);
    }

    public static void log(Throwable tr) {
        Logger.write(Log.DEBUG, null, null, tr);
    }

    /**
     * i and info write at INFO, the lowest level that is kept when debug is false.
     */
    public static void i(String tag, String msg) {
        Logger.write(Log.INFO, tag, msg, null);
    }

    public static void i(String tag, String msg, Throwable tr) {
        Logger.write(Log.INFO, tag, msg, tr);
    }

    public static void i(String tag, Throwable tr) {
        Logger.write(Log.INFO, tag, null, tr);
    }

    public static void i(String msg) {
        Logger.write(Log.INFO, null, msg, null);
    }

    public static void i(Throwable tr) {
        Logger.write(Log.INFO, null, null, tr);
    }

    public static void info(String tag, String msg) {
        Logger.write(Log.INFO, tag, msg, null);
    }

    public static void info(String tag, String msg, Throwable tr) {
        Logger.write(Log.INFO, tag, msg, tr);
    }

    public static void info(String tag, Throwable tr) {
        Logger.write(Log.INFO, tag, null, tr);
    }

    public static void info(String msg) {
        Logger.write(Log.INFO, null, msg, null);
    }

    public static void info(Throwable tr) {
        Logger.write(Log.INFO, null, null, tr);
    }

    /**
     * w and warn write at WARN and are never filtered.
     */
    public static void w(String tag, String msg) {
        Logger.write(Log.WARN, tag, msg, null);
    }

    public static void w(String tag, String msg, Throwable tr) {
        Logger.write(Log.WARN, tag, msg, tr);
    }

    public static void w(String tag, Throwable tr) {
        Logger.write(Log.WARN, tag, null, tr);
    }

    public static void w(String msg) {
        Logger.write(Log.WARN, null, msg, null);
    }

    public static void w(Throwable tr) {
        Logger.write(Log.WARN, null, null, tr);
    }

    public static void warn(String tag, String msg) {
        Logger.write(Log.WARN, tag, msg, null);
    }

    public static void warn(String tag, String msg, Throwable tr) {
        Logger.write(Log.WARN, tag, msg, tr);
    }

    public static void warn(String tag, Throwable tr) {
        Logger.write(Log.WARN, tag, null, tr);
    }

    public static void warn(String msg) {
        Logger.write(Log.WARN, null, msg, null);
    }

    public static void warn(Throwable tr) {
        Logger.write(Log.WARN, null, null, tr);
    }

    /**
     * e, error and logError write at ERROR and are never filtered. Passing a throwable appends its
     * stack trace under the message.
     */
    public static void e(String tag, String msg) {
        Logger.write(Log.ERROR, tag, msg, null);
    }

    public static void e(String tag, String msg, Throwable tr) {
        Logger.write(Log.ERROR, tag, msg, tr);
    }

    public static void e(String tag, Throwable tr) {
        Logger.write(Log.ERROR, tag, null, tr);
    }

    public static void e(String msg) {
        Logger.write(Log.ERROR, null, msg, null);
    }

    public static void e(Throwable tr) {
        Logger.write(Log.ERROR, null, null, tr);
    }

    public static void error(String tag, String msg) {
        Logger.write(Log.ERROR, tag, msg, null);
    }

    public static void error(String tag, String msg, Throwable tr) {
        Logger.write(Log.ERROR, tag, msg, tr);
    }

    public static void error(String tag, Throwable tr) {
        Logger.write(Log.ERROR, tag, null, tr);
    }

    public static void error(String msg) {
        Logger.write(Log.ERROR, null, msg, null);
    }

    public static void error(Throwable tr) {
        Logger.write(Log.ERROR, null, null, tr);
    }

    public static void logError(String tag, String msg) {
        Logger.write(Log.ERROR, tag, msg, null);
    }

    public static void logError(String tag, String msg, Throwable tr) {
        Logger.write(Log.ERROR, tag, msg, tr);
    }

    public static void logError(String tag, Throwable tr) {
        Logger.write(Log.ERROR, tag, null, tr);
    }

    public static void logError(String msg) {
        Logger.write(Log.ERROR, null, msg, null);
    }

    public static void logError(Throwable tr) {
        Logger.write(Log.ERROR, null, null, tr);
    }
}
