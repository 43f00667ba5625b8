/*
 * Contract for a logging back end: three overloads for each of five levels, plus flush and close.
 * LogFacade calls one level overload per record, and the throwable-only form carries no message.
 */
package com.elnolor.logger;

public interface Logger {

    void close();

    void debug(String tag, String msg);

    void debug(String tag, String msg, Throwable tr);

    void debug(String tag, Throwable tr);

    void error(String tag, String msg);

    void error(String tag, String msg, Throwable tr);

    void error(String tag, Throwable tr);

    void flush(boolean sync);

    void info(String tag, String msg);

    void info(String tag, String msg, Throwable tr);

    void info(String tag, Throwable tr);

    void verbose(String tag, String msg);

    void verbose(String tag, String msg, Throwable tr);

    void verbose(String tag, Throwable tr);

    void warn(String tag, String msg);

    void warn(String tag, String msg, Throwable tr);

    void warn(String tag, Throwable tr);
}
