package logging;

/** Logs caught exceptions under the name these callers use: see ErrorLogger. */
public class CrashReporter extends ErrorLogger {
}
