package logging;

import android.util.Log;

/** Short-form logging to android.util.Log. */
public class LogUtil {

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
}
