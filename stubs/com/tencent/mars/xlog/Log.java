// Stand-in for Mars xlog (its native library cannot load on the JVM): log instances that append plain text lines to a file.
package com.tencent.mars.xlog;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Writes readable text lines to one file per prefix and ignores mode, cache directory, retention
 * days and public key; the native xlog buffers through its cache, compresses and, given a key,
 * encrypts, and puts the date in file names.
 */
public class Log {
    public static final int LEVEL_VERBOSE = 0;
    public static final int LEVEL_DEBUG = 1;
    public static final int LEVEL_INFO = 2;
    public static final int LEVEL_WARNING = 3;
    public static final int LEVEL_ERROR = 4;

    private static final Map<String, LogInstance> INSTANCES = new ConcurrentHashMap<>();
    private static LogImp impl;
    private static long nextPtr = 1;

    public interface LogImp {
    }

    public static LogImp getImpl() {
        return impl;
    }

    public static void setLogImp(LogImp imp) {
        impl = imp;
    }

    public static synchronized LogInstance openLogInstance(int level, int mode, String cacheDir, String logDir,
                                                           String prefix, int cacheDays, String pubKey) {
        LogInstance instance = INSTANCES.get(prefix);
        if (instance == null) {
            instance = new LogInstance(level, logDir, prefix, nextPtr++);
            INSTANCES.put(prefix, instance);
        }
        return instance;
    }

    public static void closeLogInstance(String prefix) {
        LogInstance instance = prefix == null ? null : INSTANCES.remove(prefix);
        if (instance != null) {
            instance.close();
        }
    }

    static LogInstance byPtr(long ptr) {
        for (LogInstance i : INSTANCES.values()) {
            if (i.ptr == ptr) {
                return i;
            }
        }
        return null;
    }

    public static class LogInstance {
        private final int level;
        private final String prefix;
        private final long ptr;
        private final File file;
        private Writer out;
        private boolean console;
        long maxFileSize;

        LogInstance(int level, String logDir, String prefix, long ptr) {
            this.level = level;
            this.prefix = prefix;
            this.ptr = ptr;
            this.file = logDir == null ? null : new File(logDir, prefix + ".xlog");
        }

        public String getPrefix() {
            return prefix;
        }

        public long getLogInstancePtr() {
            return ptr;
        }

        public void setConsoleLogOpen(boolean open) {
            console = open;
        }

        public void v(String tag, String msg) {
            write(LEVEL_VERBOSE, "V", tag, msg);
        }

        public void d(String tag, String msg) {
            write(LEVEL_DEBUG, "D", tag, msg);
        }

        public void i(String tag, String msg) {
            write(LEVEL_INFO, "I", tag, msg);
        }

        public void w(String tag, String msg) {
            write(LEVEL_WARNING, "W", tag, msg);
        }

        public void e(String tag, String msg) {
            write(LEVEL_ERROR, "E", tag, msg);
        }

        public void printErrStackTrace(String tag, Throwable tr, String format, Object... args) {
            StringWriter sw = new StringWriter();
            if (format != null && !format.isEmpty()) {
                sw.append(String.format(format, args)).append('\n');
            }
            if (tr != null) {
                tr.printStackTrace(new PrintWriter(sw));
            }
            write(LEVEL_ERROR, "E", tag, sw.toString());
        }

        public synchronized void appenderFlush() {
            try {
                if (out != null) {
                    out.flush();
                }
            } catch (IOException ignored) {
            }
        }

        public void appenderFlushSync() {
            appenderFlush();
        }

        synchronized void close() {
            appenderFlush();
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException ignored) {
            }
            out = null;
        }

        private synchronized void write(int lvl, String letter, String tag, String msg) {
            if (lvl < level) {
                return;
            }
            if (console) {
                android.util.Log.println(android.util.Log.VERBOSE + lvl, tag, String.valueOf(msg));
            }
            if (file == null) {
                return;
            }
            try {
                // Once the file passes maxFileSize it is reopened without append, so earlier lines
                // are lost; the native xlog goes on in a further numbered file instead.
                if (out == null || (maxFileSize > 0 && file.length() > maxFileSize)) {
                    if (out != null) {
                        out.close();
                    }
                    file.getParentFile().mkdirs();
                    out = new FileWriter(file, maxFileSize <= 0 || file.length() <= maxFileSize);
                }
                String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
                out.write(time + " " + letter + "/" + tag + ": " + msg + "\n");
            } catch (IOException ignored) {
            }
        }
    }
}
