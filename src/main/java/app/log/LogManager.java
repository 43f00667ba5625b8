package app.log;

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

/**
 * Static front for logging. Each call first checks the level, then writes through the installed
 * logger, or DEFAULT_LOGGER if none is set, then passes the same record to any listeners.
 */
public class LogManager {
    private static final Logger DEFAULT_LOGGER = new DefaultLogger();
    /**
     * Null until setLogger runs. Every method copies it into a local and substitutes
     * DEFAULT_LOGGER when null.
     */
    private static Logger logger;
    /**
     * Levels match the android.util.Log constants: 2 verbose, 3 debug, 4 info, 5 warn, 6 error.
     * With the default 4, debug and verbose calls are dropped.
     */
    private static int logLevel = 4;

    /**
     * Copy-on-write, so listeners can be added or removed while dispatch runs. The same listener
     * added twice is called twice, and remove drops only one occurrence.
     */
    private static final List<Interceptor> listeners = new CopyOnWriteArrayList();

    public static void addListener(@NonNull Interceptor logListener) {
        listeners.add(logListener);
    }

    /**
     * The logger field is left as it is, so later calls still go to the closed logger.
     */
    public static void close2() {
        Logger realLogger = logger;
        if (realLogger == null) {
            realLogger = DEFAULT_LOGGER;
        }
        realLogger.close();
    }

    public static void debug(String str, String str2) {
        // A call below the threshold reaches neither the logger nor the listeners.
        if (isLoggable(3)) {
            Logger realLogger = logger;
            if (realLogger == null) {
                realLogger = DEFAULT_LOGGER;
            }
            realLogger.debug(str, str2);
            // The logger writes first, so an exception thrown by a listener reaches the caller
            // after the record is already written.
            dispatch(3, str, str2, null);
        }
    }

    public static void debug(String str, String str2, Throwable th) {
        if (isLoggable(3)) {
            Logger realLogger = logger;
            if (realLogger == null) {
                realLogger = DEFAULT_LOGGER;
            }
            realLogger.debug(str, str2, th);
            dispatch(3, str, str2, th);
        }
    }

    public static void debug(String str, Throwable th) {
        if (isLoggable(3)) {
            Logger realLogger = logger;
            if (realLogger == null) {
                realLogger = DEFAULT_LOGGER;
            }
            realLogger.debug(str, th);
            // The throwable-only forms send an empty message to listeners.
            dispatch(3, str, "", th);
        }
    }

    public static void error(String str, String str2) {
        if (isLoggable(6)) {
            Logger realLogger = logger;
            if (realLogger == null) {
                realLogger = DEFAULT_LOGGER;
            }
            realLogger.error(str, str2);
            dispatch(6, str, str2, null);
        }
    }

    public static void error(String str, String str2, Throwable th) {
        if (isLoggable(6)) {
            Logger realLogger = logger;
            if (realLogger == null) {
                realLogger = DEFAULT_LOGGER;
            }
            realLogger.error(str, str2, th);
            dispatch(6, str, str2, th);
        }
    }

    public static void error(String str, Throwable th) {
        if (isLoggable(6)) {
            Logger realLogger = logger;
            if (realLogger == null) {
                realLogger = DEFAULT_LOGGER;
            }
            realLogger.error(str, th);
            dispatch(6, str, "", th);
        }
    }

    public static void setConsoleEnabled(boolean z) {
        Logger realLogger = logger;
        if (realLogger == null) {
            realLogger = DEFAULT_LOGGER;
        }
        realLogger.setConsoleEnabled(z);
    }

    /**
     * Returns the live list, so changes made through it affect dispatch.
     */
    public static List<Interceptor> getListeners() {
        return listeners;
    }

    public static boolean hasListener(Interceptor logListener) {
        return listeners.contains(logListener);
    }

    public static void info(String str, String str2) {
        if (isLoggable(4)) {
            Logger realLogger = logger;
            if (realLogger == null) {
                realLogger = DEFAULT_LOGGER;
            }
            realLogger.info(str, str2);
            dispatch(4, str, str2, null);
        }
    }

    public static void info(String str, String str2, Throwable th) {
        if (isLoggable(4)) {
            Logger realLogger = logger;
            if (realLogger == null) {
                realLogger = DEFAULT_LOGGER;
            }
            realLogger.info(str, str2, th);
            dispatch(4, str, str2, th);
        }
    }

    public static void info(String str, Throwable th) {
        if (isLoggable(4)) {
            Logger realLogger = logger;
            if (realLogger == null) {
                realLogger = DEFAULT_LOGGER;
            }
            realLogger.info(str, th);
            dispatch(4, str, "", th);
        }
    }

    // Passes the record through the registered listeners, ending with the terminal listener.
    private static void dispatch(int i, String str, String str2, @Nullable Throwable th) {
        List<Interceptor> list = listeners;
        // With no listeners, no LogInput is created at all.
        if (list.isEmpty()) {
            return;
        }
        LogInput logRecord = new LogInput(System.currentTimeMillis(), i, str, str2, th);
        // Copies the list so the terminal listener can be appended without changing the shared
        // list. The chain starts at index 0.
        ArrayList arrayList = new ArrayList(list);
        arrayList.add(new PassThroughInterceptor());
        new RealChain(arrayList, 0, logRecord).proceed(logRecord);
    }

    public static boolean isLoggable(int i) {
        return i >= logLevel;
    }

    /**
     * Passing null sets DEFAULT_LOGGER.
     */
    public static void setLogger(Logger logger2) {
        if (logger2 == null) {
            logger2 = DEFAULT_LOGGER;
        }
        logger = logger2;
    }

    public static void removeListener(@NonNull Interceptor logListener) {
        listeners.remove(logListener);
    }

    /**
     * Not range-checked: any value above 6 suppresses every level, and any value of 2 or less lets
     * every level through.
     */
    public static void setLogLevel(int i) {
        logLevel = i;
    }

    public static void verbose(String str, String str2) {
        if (isLoggable(2)) {
            Logger realLogger = logger;
            if (realLogger == null) {
                realLogger = DEFAULT_LOGGER;
            }
            realLogger.verbose(str, str2);
            dispatch(2, str, str2, null);
        }
    }

    public static void verbose(String str, String str2, Throwable th) {
        if (isLoggable(2)) {
            Logger realLogger = logger;
            if (realLogger == null) {
                realLogger = DEFAULT_LOGGER;
            }
            realLogger.verbose(str, str2, th);
            dispatch(2, str, str2, th);
        }
    }

    public static void verbose(String str, Throwable th) {
        if (isLoggable(2)) {
            Logger realLogger = logger;
            if (realLogger == null) {
                realLogger = DEFAULT_LOGGER;
            }
            realLogger.verbose(str, th);
            dispatch(2, str, "", th);
        }
    }

    public static void warn(String str, String str2) {
        if (isLoggable(5)) {
            Logger realLogger = logger;
            if (realLogger == null) {
                realLogger = DEFAULT_LOGGER;
            }
            realLogger.warn(str, str2);
            dispatch(5, str, str2, null);
        }
    }

    public static void warn(String str, String str2, Throwable th) {
        if (isLoggable(5)) {
            Logger realLogger = logger;
            if (realLogger == null) {
                realLogger = DEFAULT_LOGGER;
            }
            realLogger.warn(str, str2, th);
            dispatch(5, str, str2, th);
        }
    }

    public static void warn(String str, Throwable th) {
        if (isLoggable(5)) {
            Logger realLogger = logger;
            if (realLogger == null) {
                realLogger = DEFAULT_LOGGER;
            }
            realLogger.warn(str, th);
            dispatch(5, str, "", th);
        }
    }
}
