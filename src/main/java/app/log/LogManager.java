/*
 * Routes log calls through one static facade. Each level method checks the threshold, writes to
 * the installed Logger (or a built-in default when none is set), then passes the same record to
 * registered interceptors. Configuration is global: setLogger and setLogLevel change behavior for
 * every later call, and listeners added with addListener take part in each later record.
 * Interceptors run on a per-call copy of the list with a pass-through interceptor appended last,
 * driven by a chain that starts at index 0.
 */
package app.log;

import android.util.Log;

import com.elnolor.logger.interceptor.RealChain;
import com.elnolor.logger.interceptor.Interceptor;
import com.elnolor.logger.interceptor.LogInput;
import com.elnolor.logger.interceptor.impl.PassThroughInterceptor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elnolor.logger.impl.DefaultLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LogManager {
    /**
     * Fallback used whenever logger is still null, so logging works before any setLogger call.
     */
    private static final Logger DEFAULT_LOGGER = new DefaultLogger();
    /**
     * Each method copies this field into a local once, so the null check and the call that follows
     * act on the same reference even if setLogger runs meanwhile.
     */
    private static Logger logger;
    /**
     * Threshold compared with Android's Log priorities. With the default INFO (4), debug (3) and
     * verbose (2) calls are dropped, while info, warn (5) and error (6) pass.
     */
    private static int logLevel = Log.INFO;

    /**
     * Copy-on-write, so adding or removing listeners from another thread never disturbs a dispatch
     * that is copying the list. Duplicates are kept, so the same interceptor added twice sees each
     * record twice.
     */
    private static final List<Interceptor> listeners = new CopyOnWriteArrayList();

    public static void addListener(@NonNull Interceptor logListener) {
        listeners.add(logListener);
    }

    /**
     * Not gated by the level and does not touch the listeners; it only closes whichever logger is
     * current, or the default.
     */
    public static void close2() {
        Logger realLogger = logger;
        if (realLogger == null) {
            realLogger = DEFAULT_LOGGER;
        }
        realLogger.close();
    }

    /**
     * Every level method follows this order: level check, write to the logger, then dispatch.
     * Listeners therefore only get records that passed the threshold, and only after the logger
     * has taken them.
     */
    public static void debug(String tag, String msg) {
        if (isLoggable(Log.DEBUG)) {
            Logger realLogger = logger;
            if (realLogger == null) {
                realLogger = DEFAULT_LOGGER;
            }
            realLogger.debug(tag, msg);
            dispatch(Log.DEBUG, tag, msg, null);
        }
    }

    public static void debug(String tag, String msg, Throwable tr) {
        if (isLoggable(Log.DEBUG)) {
            Logger realLogger = logger;
            if (realLogger == null) {
                realLogger = DEFAULT_LOGGER;
            }
            realLogger.debug(tag, msg, tr);
            dispatch(Log.DEBUG, tag, msg, tr);
        }
    }

    /**
     * Throwable-only variants dispatch an empty string rather than null as the message, so
     * listeners receive a non-null message in this case.
     */
    public static void debug(String tag, Throwable tr) {
        if (isLoggable(Log.DEBUG)) {
            Logger realLogger = logger;
            if (realLogger == null) {
                realLogger = DEFAULT_LOGGER;
            }
            realLogger.debug(tag, tr);
            dispatch(Log.DEBUG, tag, "", tr);
        }
    }

    public static void error(String tag, String msg) {
        if (isLoggable(Log.ERROR)) {
            Logger realLogger = logger;
            if (realLogger == null) {
                realLogger = DEFAULT_LOGGER;
            }
            realLogger.error(tag, msg);
            dispatch(Log.ERROR, tag, msg, null);
        }
    }

    public static void error(String tag, String msg, Throwable tr) {
        if (isLoggable(Log.ERROR)) {
            Logger realLogger = logger;
            if (realLogger == null) {
                realLogger = DEFAULT_LOGGER;
            }
            realLogger.error(tag, msg, tr);
            dispatch(Log.ERROR, tag, msg, tr);
        }
    }

    public static void error(String tag, Throwable tr) {
        if (isLoggable(Log.ERROR)) {
            Logger realLogger = logger;
            if (realLogger == null) {
                realLogger = DEFAULT_LOGGER;
            }
            realLogger.error(tag, tr);
            dispatch(Log.ERROR, tag, "", tr);
        }
    }

    public static void setConsoleEnabled(boolean enabled) {
        Logger realLogger = logger;
        if (realLogger == null) {
            realLogger = DEFAULT_LOGGER;
        }
        realLogger.setConsoleEnabled(enabled);
    }

    /**
     * Returns the live list, not a copy, so changes made through it act like addListener and
     * removeListener.
     */
    public static List<Interceptor> getListeners() {
        return listeners;
    }

    /**
     * Membership is decided by equals on the interceptor.
     */
    public static boolean hasListener(Interceptor logListener) {
        return listeners.contains(logListener);
    }

    public static void info(String tag, String msg) {
        if (isLoggable(Log.INFO)) {
            Logger realLogger = logger;
            if (realLogger == null) {
                realLogger = DEFAULT_LOGGER;
            }
            realLogger.info(tag, msg);
            dispatch(Log.INFO, tag, msg, null);
        }
    }

    public static void info(String tag, String msg, Throwable tr) {
        if (isLoggable(Log.INFO)) {
            Logger realLogger = logger;
            if (realLogger == null) {
                realLogger = DEFAULT_LOGGER;
            }
            realLogger.info(tag, msg, tr);
            dispatch(Log.INFO, tag, msg, tr);
        }
    }

    public static void info(String tag, Throwable tr) {
        if (isLoggable(Log.INFO)) {
            Logger realLogger = logger;
            if (realLogger == null) {
                realLogger = DEFAULT_LOGGER;
            }
            realLogger.info(tag, tr);
            dispatch(Log.INFO, tag, "", tr);
        }
    }

    // Passes the record through the registered listeners, ending with the terminal listener.
    private static void dispatch(int level, String tag, String msg, @Nullable Throwable tr) {
        List<Interceptor> list = listeners;
        // With no listeners, no LogInput is created at all.
        if (list.isEmpty()) {
            return;
        }
        // The timestamp is taken here, after the logger has written, so it marks dispatch time.
        LogInput logRecord = new LogInput(System.currentTimeMillis(), level, tag, msg, tr);
        // The copy is a per-record snapshot: a listener added while a chain runs only sees later
        // records, and the pass-through interceptor appended at the end never enters the shared
        // list.
        ArrayList arrayList = new ArrayList(list);
        arrayList.add(new PassThroughInterceptor());
        new RealChain(arrayList, 0, logRecord).proceed(logRecord);
    }

    public static boolean isLoggable(int level) {
        return level >= logLevel;
    }

    /**
     * A null argument reinstalls the default, so after any call the field is never null again.
     */
    public static void setLogger(Logger logger2) {
        if (logger2 == null) {
            logger2 = DEFAULT_LOGGER;
        }
        logger = logger2;
    }

    /**
     * Removes only the first equal occurrence; a listener added twice needs two calls.
     */
    public static void removeListener(@NonNull Interceptor logListener) {
        listeners.remove(logListener);
    }

    /**
     * No range check. Any value above Log.ERROR (6) silences all level methods, and any value at
     * or below Log.VERBOSE (2) lets all of them through.
     */
    public static void setLogLevel(int level) {
        logLevel = level;
    }

    public static void verbose(String tag, String msg) {
        if (isLoggable(Log.VERBOSE)) {
            Logger realLogger = logger;
            if (realLogger == null) {
                realLogger = DEFAULT_LOGGER;
            }
            realLogger.verbose(tag, msg);
            dispatch(Log.VERBOSE, tag, msg, null);
        }
    }

    public static void verbose(String tag, String msg, Throwable tr) {
        if (isLoggable(Log.VERBOSE)) {
            Logger realLogger = logger;
            if (realLogger == null) {
                realLogger = DEFAULT_LOGGER;
            }
            realLogger.verbose(tag, msg, tr);
            dispatch(Log.VERBOSE, tag, msg, tr);
        }
    }

    public static void verbose(String tag, Throwable tr) {
        if (isLoggable(Log.VERBOSE)) {
            Logger realLogger = logger;
            if (realLogger == null) {
                realLogger = DEFAULT_LOGGER;
            }
            realLogger.verbose(tag, tr);
            dispatch(Log.VERBOSE, tag, "", tr);
        }
    }

    public static void warn(String tag, String msg) {
        if (isLoggable(Log.WARN)) {
            Logger realLogger = logger;
            if (realLogger == null) {
                realLogger = DEFAULT_LOGGER;
            }
            realLogger.warn(tag, msg);
            dispatch(Log.WARN, tag, msg, null);
        }
    }

    public static void warn(String tag, String msg, Throwable tr) {
        if (isLoggable(Log.WARN)) {
            Logger realLogger = logger;
            if (realLogger == null) {
                realLogger = DEFAULT_LOGGER;
            }
            realLogger.warn(tag, msg, tr);
            dispatch(Log.WARN, tag, msg, tr);
        }
    }

    public static void warn(String tag, Throwable tr) {
        if (isLoggable(Log.WARN)) {
            Logger realLogger = logger;
            if (realLogger == null) {
                realLogger = DEFAULT_LOGGER;
            }
            realLogger.warn(tag, tr);
            dispatch(Log.WARN, tag, "", tr);
        }
    }
}
