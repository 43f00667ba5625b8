package LogUtil;

/** The app's error logger (logging.ErrorLogger) under the package name these callers give it. */
public class ErrorLogger extends logging.ErrorLogger {

    public static void logMessage(String tag, String msg) {
        log(tag, msg);
    }
}
