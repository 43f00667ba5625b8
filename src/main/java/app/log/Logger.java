/*
 * Defines the sink LogManager writes to: five levels, each with message, message-plus-throwable
 * and throwable-only forms, plus close and a console switch.
 */
package app.log;

public interface Logger {
    void close();

    void debug(String tag, String msg);

    void debug(String tag, String msg, Throwable tr);

    void debug(String tag, Throwable tr);

    void error(String tag, String msg);

    void error(String tag, String msg, Throwable tr);

    void error(String tag, Throwable tr);

    void info(String tag, String msg);

    void info(String tag, String msg, Throwable tr);

    void info(String tag, Throwable tr);

    /**
     * LogManager forwards this call without any level check.
     */
    void setConsoleEnabled(boolean enabled);

    void verbose(String tag, String msg);

    void verbose(String tag, String msg, Throwable tr);

    void verbose(String tag, Throwable tr);

    void warn(String tag, String msg);

    void warn(String tag, String msg, Throwable tr);

    void warn(String tag, Throwable tr);
}
