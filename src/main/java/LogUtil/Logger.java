package LogUtil;

/** The app's logger (logging.Logger) under the package name these callers give it. */
public class Logger extends logging.Logger {

    public static void logInfo(String tag, String msg) {
        info(tag, msg);
    }

    public static void logDebug(String tag, String msg) {
        debug(tag, msg);
    }

    public static void logEvent(String tag, String msg) {
        info(tag, msg);
    }
}
