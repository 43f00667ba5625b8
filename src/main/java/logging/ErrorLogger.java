/*
 * A thin static front for Logger.write: every method passes a priority, a tag, a message and a
 * throwable, filling null for whichever of the last three its overload omits. Seven families share
 * one five-overload shape: (tag, msg), (tag, msg, tr), (tag, tr), (msg) and (tr). logDebug and
 * print log at DEBUG, logInfo at INFO, warning at WARN, and logException, logThrowable and report
 * all at ERROR. The family a caller picks therefore changes nothing but the priority.
 */
package logging;

import android.util.Log;

/** Logs messages and caught exceptions (with their stack trace) to android.util.Log. */
public class ErrorLogger extends Logger {

    /**
     * DEBUG priority; print below has the same five overloads at the same priority.
     */
    public static void logDebug(String tag, String msg) {
        Logger.write(Log.DEBUG, tag, msg, null);
    }

    public static void logDebug(String tag, String msg, Throwable tr) {
        Logger.write(Log.DEBUG, tag, msg, tr);
    }

    /**
     * The message slot is null here, so only the tag and the throwable are passed.
     */
    public static void logDebug(String tag, Throwable tr) {
        Logger.write(Log.DEBUG, tag, null, tr);
    }

    /**
     * In every family, the tag slot is null for the single-argument forms.
     */
    public static void logDebug(String msg) {
        Logger.write(Log.DEBUG, null, msg, null);
    }

    public static void logDebug(Throwable tr) {
        Logger.write(Log.DEBUG, null, null, tr);
    }

    public static void print(String tag, String msg) {
        Logger.write(Log.DEBUG, tag, msg, null);
    }

    public static void print(String tag, String msg, Throwable tr) {
        Logger.write(Log.DEBUG, tag, msg, tr);
    }

    public static void print(String tag, Throwable tr) {
        Logger.write(Log.DEBUG, tag, null, tr);
    }

    public static void print(String msg) {
        Logger.write(Log.DEBUG, null, msg, null);
    }

    public static void print(Throwable tr) {
        Logger.write(Log.DEBUG, null, null, tr);
    }

    /**
     * INFO priority, with the same five shapes as the other families.
     */
    public static void logInfo(String tag, String msg) {
        Logger.write(Log.INFO, tag, msg, null);
    }

    public static void logInfo(String tag, String msg, Throwable tr) {
        Logger.write(Log.INFO, tag, msg, tr);
    }

    public static void logInfo(String tag, Throwable tr) {
        Logger.write(Log.INFO, tag, null, tr);
    }

    public static void logInfo(String msg) {
        Logger.write(Log.INFO, null, msg, null);
    }

    public static void logInfo(Throwable tr) {
        Logger.write(Log.INFO, null, null, tr);
    }

    /**
     * WARN priority, with the same five shapes as the other families.
     */
    public static void warning(String tag, String msg) {
        Logger.write(Log.WARN, tag, msg, null);
    }

    public static void warning(String tag, String msg, Throwable tr) {
        Logger.write(Log.WARN, tag, msg, tr);
    }

    public static void warning(String tag, Throwable tr) {
        Logger.write(Log.WARN, tag, null, tr);
    }

    public static void warning(String msg) {
        Logger.write(Log.WARN, null, msg, null);
    }

    public static void warning(Throwable tr) {
        Logger.write(Log.WARN, null, null, tr);
    }

    /**
     * ERROR priority; logThrowable and report below pass exactly the same arguments, so the three
     * families are interchangeable.
     */
    public static void logException(String tag, String msg) {
        Logger.write(Log.ERROR, tag, msg, null);
    }

    public static void logException(String tag, String msg, Throwable tr) {
        Logger.write(Log.ERROR, tag, msg, tr);
    }

    public static void logException(String tag, Throwable tr) {
        Logger.write(Log.ERROR, tag, null, tr);
    }

    public static void logException(String msg) {
        Logger.write(Log.ERROR, null, msg, null);
    }

    public static void logException(Throwable tr) {
        Logger.write(Log.ERROR, null, null, tr);
    }

    /**
     * Identical to the logException overload of the same shape.
     */
    public static void logThrowable(String tag, String msg) {
        Logger.write(Log.ERROR, tag, msg, null);
    }

    public static void logThrowable(String tag, String msg, Throwable tr) {
        Logger.write(Log.ERROR, tag, msg, tr);
    }

    public static void logThrowable(String tag, Throwable tr) {
        Logger.write(Log.ERROR, tag, null, tr);
    }

    public static void logThrowable(String msg) {
        Logger.write(Log.ERROR, null, msg, null);
    }

    public static void logThrowable(Throwable tr) {
        Logger.write(Log.ERROR, null, null, tr);
    }

    /**
     * Goes through Logger.write at ERROR exactly as logException does; this class sends nothing
     * anywhere else.
     */
    public static void report(String tag, String msg) {
        Logger.write(Log.ERROR, tag, msg, null);
    }

    public static void report(String tag, String msg, Throwable tr) {
        Logger.write(Log.ERROR, tag, msg, tr);
    }

    public static void report(String tag, Throwable tr) {
        Logger.write(Log.ERROR, tag, null, tr);
    }

    public static void report(String msg) {
        Logger.write(Log.ERROR, null, msg, null);
    }

    /**
     * Tag and message are both null, so the throwable is the whole record.
     */
    public static void report(Throwable tr) {
        Logger.write(Log.ERROR, null, null, tr);
    }
}
