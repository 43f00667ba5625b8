package LogUtil;

/** The app's error logger (logging.ErrorLogger) under the lower-case name some callers use. */
public class errorLogger extends logging.ErrorLogger {
}
