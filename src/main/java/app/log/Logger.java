package app.log;

/**
 * Each level has three overloads: two strings, two strings plus a throwable, and one string plus a
 * throwable. LogManager forwards each call to the matching overload unchanged.
 */
public interface Logger {
    void close();

    void debug(String str, String str2);

    void debug(String str, String str2, Throwable th);

    void debug(String str, Throwable th);

    void error(String str, String str2);

    void error(String str, String str2, Throwable th);

    void error(String str, Throwable th);

    void info(String str, String str2);

    void info(String str, String str2, Throwable th);

    void info(String str, Throwable th);

    /**
     * Turns console echo on or off independently of the level threshold.
     */
    void setConsoleEnabled(boolean z);

    void verbose(String str, String str2);

    void verbose(String str, String str2, Throwable th);

    void verbose(String str, Throwable th);

    void warn(String str, String str2);

    void warn(String str, String str2, Throwable th);

    void warn(String str, Throwable th);
}
