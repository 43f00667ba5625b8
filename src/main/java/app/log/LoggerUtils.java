package app.log;

// Both methods are no-ops.
public final class LoggerUtils {
    /**
     * The logger is not stored, so LogManager keeps whatever setLogger last installed.
     */
    public static void attachLoggerWithFlag(Logger logger, boolean b) {}
    public static void attachLogger(Logger logger) {}
}
