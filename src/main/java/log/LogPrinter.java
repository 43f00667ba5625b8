package log;

/** The app's log under the name these callers use: see logging.ErrorLogger. */
public class LogPrinter extends logging.ErrorLogger {
}
