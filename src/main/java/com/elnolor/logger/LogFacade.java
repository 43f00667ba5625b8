/*
 * Static entry point for logging: each level method checks the call's level against a shared
 * threshold, writes through the current Logger, then hands the same record to an interceptor
 * chain. The Logger sits in one static field and falls back to a LogcatLogger while it is null.
 * close and flush go to that same delegate. Interceptors live in a copy-on-write list that can
 * change at any time, and every dispatch works on a snapshot of it with a pass-through interceptor
 * appended at the end.
 */
package com.elnolor.logger;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elnolor.logger.impl.LogcatLogger;
import com.elnolor.logger.interceptor.Interceptor;
import com.elnolor.logger.interceptor.LogInput;
import com.elnolor.logger.interceptor.RealChain;
import com.elnolor.logger.interceptor.impl.PassThroughInterceptor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 日志门面
 * <p>
 * 默认的日志级别为 {@link Log#INFO}
 */
public class LogFacade {
    /**
     * Fallback used whenever logger is null, so calls have a target even before setLogger runs.
     */
    private static final Logger defaultLogger = new LogcatLogger();
    /**
     * Null until setLogger is first called; each method copies it into a local before the null
     * check, so one call uses a single delegate throughout.
     */
    private static Logger logger;
    /**
     * 日志级别。默认为{@link Log#INFO}
     */
    private static int level = Log.INFO;
    /**
     * 拦截器列表
     */
    private static final List<Interceptor> interceptors = new CopyOnWriteArrayList<>();

    /**
     * Appends to the end of the chain; adding the same interceptor twice puts it in each built
     * chain twice.
     */
    public static void addInterceptor(@NonNull Interceptor interceptor) {
        interceptors.add(interceptor);
    }

    public static void close() {
        Logger delegate = LogFacade.logger;
        if (delegate == null) {
            delegate = defaultLogger;
        }
        delegate.close();
    }

    /**
     * The pattern shared by every level method: drop the call below the threshold, write through
     * the delegate, then dispatch. Interceptors therefore see only records that passed isLoggable,
     * and only after the delegate returned; if the delegate throws, dispatch never runs.
     */
    public static void debug(String tag, String msg) {
        if (isLoggable(Log.DEBUG)) {
            Logger delegate = LogFacade.logger;
            if (delegate == null) {
                delegate = defaultLogger;
            }
            delegate.debug(tag, msg);
            dispatch(Log.DEBUG, tag, msg, null);
        }
    }

    public static void debug(String tag, String msg, Throwable tr) {
        if (isLoggable(Log.DEBUG)) {
            Logger delegate = LogFacade.logger;
            if (delegate == null) {
                delegate = defaultLogger;
            }
            delegate.debug(tag, msg, tr);
            dispatch(Log.DEBUG, tag, msg, tr);
        }
    }

    /**
     * Throwable-only overloads give interceptors an empty message, while the delegate gets its own
     * throwable-only overload.
     */
    public static void debug(String tag, Throwable tr) {
        if (isLoggable(Log.DEBUG)) {
            Logger delegate = LogFacade.logger;
            if (delegate == null) {
                delegate = defaultLogger;
            }
            delegate.debug(tag, tr);
            dispatch(Log.DEBUG, tag, "", tr);
        }
    }

    public static void error(String tag, String msg) {
        if (isLoggable(Log.ERROR)) {
            Logger delegate = LogFacade.logger;
            if (delegate == null) {
                delegate = defaultLogger;
            }
            delegate.error(tag, msg);
            dispatch(Log.ERROR, tag, msg, null);
        }
    }

    public static void error(String tag, String msg, Throwable tr) {
        if (isLoggable(Log.ERROR)) {
            Logger delegate = LogFacade.logger;
            if (delegate == null) {
                delegate = defaultLogger;
            }
            delegate.error(tag, msg, tr);
            dispatch(Log.ERROR, tag, msg, tr);
        }
    }

    public static void error(String tag, Throwable tr) {
        if (isLoggable(Log.ERROR)) {
            Logger delegate = LogFacade.logger;
            if (delegate == null) {
                delegate = defaultLogger;
            }
            delegate.error(tag, tr);
            dispatch(Log.ERROR, tag, "", tr);
        }
    }

    /**
     * sync is passed unchanged; XlogLogger, for one, uses it to pick a synchronous or asynchronous
     * flush.
     */
    public static void flush(boolean sync) {
        Logger delegate = LogFacade.logger;
        if (delegate == null) {
            delegate = defaultLogger;
        }
        delegate.flush(sync);
    }

    /**
     * 返回日志拦截器列表
     *
     * @return 日志拦截器列表.不会为 {@code null}
     */
    public static List<Interceptor> getInterceptors() {
        // The live list, not a copy: changes made through it reach later dispatches just like
        // addInterceptor and removeInterceptor.
        return interceptors;
    }

    public static void info(String tag, String msg) {
        if (isLoggable(Log.INFO)) {
            Logger delegate = LogFacade.logger;
            if (delegate == null) {
                delegate = defaultLogger;
            }
            delegate.info(tag, msg);
            dispatch(Log.INFO, tag, msg, null);
        }
    }

    public static void info(String tag, String msg, Throwable tr) {
        if (isLoggable(Log.INFO)) {
            Logger delegate = LogFacade.logger;
            if (delegate == null) {
                delegate = defaultLogger;
            }
            delegate.info(tag, msg, tr);
            dispatch(Log.INFO, tag, msg, tr);
        }
    }

    public static void info(String tag, Throwable tr) {
        if (isLoggable(Log.INFO)) {
            Logger delegate = LogFacade.logger;
            if (delegate == null) {
                delegate = defaultLogger;
            }
            delegate.info(tag, tr);
            dispatch(Log.INFO, tag, "", tr);
        }
    }

    /**
     * 向拦截器分发日志
     */
    private static void dispatch(int level, String tag, String msg, @Nullable Throwable tr) {
        // Timestamp is taken after the delegate has written. Here level is the record's level,
        // shadowing the threshold field.
        LogInput input = new LogInput(System.currentTimeMillis(), level, tag, msg, tr);
        // The snapshot keeps a running chain unaffected by concurrent add or remove, and lets the
        // pass-through be appended without touching the shared list.
        List<Interceptor> interceptors = new ArrayList<>(LogFacade.interceptors);
        // A fresh pass-through is always last; with no interceptors registered, the chain holds
        // only this one.
        interceptors.add(new PassThroughInterceptor());
        new RealChain(interceptors, 0, input).proceed(input);
    }

    /**
     * 指定日志级别是否可输出
     *
     * @param level 日志级别
     * @return 指定日志级别是否可输出
     */
    public static boolean isLoggable(int level) {
        // Android levels run from VERBOSE 2 to ERROR 6. With the default INFO (4), debug fails 3
        // >= 4 and is dropped while warn passes 5 >= 4; a threshold of Log.ASSERT (7) silences all
        // five level methods.
        return level >= LogFacade.level;
    }

    /**
     * 设置日志实现
     *
     * @param logger 实际执行日志输出的实现。为 {@code null}时默认输出到 logcat
     */
    public static void setLogger(Logger logger) {
        // Null stores defaultLogger explicitly rather than leaving the field null.
        LogFacade.logger = logger == null ? defaultLogger : logger;
    }

    public static void removeInterceptor(@NonNull Interceptor interceptor) {
        interceptors.remove(interceptor);
    }

    /**
     * 设置日志级别
     *
     * @param level 日志级别
     */
    public static void setLevel(int level) {
        // No range check; a value at or below VERBOSE lets every level through.
        LogFacade.level = level;
    }

    public static void verbose(String tag, String msg) {
        if (isLoggable(Log.VERBOSE)) {
            Logger delegate = LogFacade.logger;
            if (delegate == null) {
                delegate = defaultLogger;
            }
            delegate.verbose(tag, msg);
            dispatch(Log.VERBOSE, tag, msg, null);
        }
    }

    public static void verbose(String tag, String msg, Throwable tr) {
        if (isLoggable(Log.VERBOSE)) {
            Logger delegate = LogFacade.logger;
            if (delegate == null) {
                delegate = defaultLogger;
            }
            delegate.verbose(tag, msg, tr);
            dispatch(Log.VERBOSE, tag, msg, tr);
        }
    }

    public static void verbose(String tag, Throwable tr) {
        if (isLoggable(Log.VERBOSE)) {
            Logger delegate = LogFacade.logger;
            if (delegate == null) {
                delegate = defaultLogger;
            }
            delegate.verbose(tag, tr);
            dispatch(Log.VERBOSE, tag, "", tr);
        }
    }

    public static void warn(String tag, String msg) {
        if (isLoggable(Log.WARN)) {
            Logger delegate = LogFacade.logger;
            if (delegate == null) {
                delegate = defaultLogger;
            }
            delegate.warn(tag, msg);
            dispatch(Log.WARN, tag, msg, null);
        }
    }

    public static void warn(String tag, String msg, Throwable tr) {
        if (isLoggable(Log.WARN)) {
            Logger delegate = LogFacade.logger;
            if (delegate == null) {
                delegate = defaultLogger;
            }
            delegate.warn(tag, msg, tr);
            dispatch(Log.WARN, tag, msg, tr);
        }
    }

    public static void warn(String tag, Throwable tr) {
        if (isLoggable(Log.WARN)) {
            Logger delegate = LogFacade.logger;
            if (delegate == null) {
                delegate = defaultLogger;
            }
            delegate.warn(tag, tr);
            dispatch(Log.WARN, tag, "", tr);
        }
    }
}
