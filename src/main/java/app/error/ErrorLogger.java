package app.error;

import android.util.Log;

/**
 * Writes a caught exception, with its stack trace, to the error log.
 */
public final class ErrorLogger {
    private static final String TAG = "ErrorLogger";

    private ErrorLogger() {
    }

    public static void log(Throwable t) {
        Log.e(TAG, String.valueOf(t), t);
    }

    public static void error(Throwable t) {
        log(t);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }
}
