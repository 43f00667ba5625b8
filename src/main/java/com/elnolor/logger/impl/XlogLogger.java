/*
 * Writes records into one xlog log instance opened from builder settings, and also implements
 * app.log.Logger so console echo can be toggled at runtime. Class initialization loads the native
 * libraries. The private constructor reuses or installs the global Xlog implementation before
 * opening the instance. Message methods split long text into pieces of at most MAX_CHUNK_LENGTH
 * characters, and throwable overloads add the stack trace as a separate record.
 */
package com.elnolor.logger.impl;

import android.util.Log;

import com.elnolor.logger.Logger;
import com.tencent.mars.xlog.Xlog;

/**
 * 基于Xlog的日志输出实现
 */
public class XlogLogger implements Logger, app.log.Logger {

    /**
     * 单行最大日志长度限制
     */
    private static final int MAX_CHUNK_LENGTH = 1024 * 15;

    /**
     * Every write, flush, close and console setting of this logger goes through this instance.
     */
    private final com.tencent.mars.xlog.Log.LogInstance logInstance;

    private static final String TAG = "XLogImpl";

    private static volatile boolean libraryLoaded = false;

    static {
        if (!libraryLoaded) {
            // A failed load is retried once in the same order; after a second failure the error is
            // only logged and class initialization still completes.
            try {
                System.loadLibrary("c++_shared");
                System.loadLibrary("marsxlog");
                libraryLoaded = true;
            } catch (Throwable t) {
                Log.w(TAG, "load xlog lib failed, try again.", t);
                try {
                    System.loadLibrary("c++_shared");
                    System.loadLibrary("marsxlog");
                    libraryLoaded = true;
                } catch (Throwable t2) {
                    Log.e(TAG, "load xlog lib failed.", t2);
                }
            }
        }
    }

    @Override
    public void setConsoleEnabled(boolean enabled) {
        // Overrides the builder's consoleOpen after construction.
        logInstance.setConsoleLogOpen(enabled);
    }

    @Override
    public void close() {
        // Closes by the name prefix the instance was opened with.
        com.tencent.mars.xlog.Log.closeLogInstance(logInstance.getPrefix());
    }

    @Override
    public void debug( String tag, String msg) {
        // MAX_CHUNK_LENGTH is 1024 * 15 = 15360 chars. A 40000-char message is written as 15360,
        // 15360 and 9280 chars: each call writes the head and recurses on the rest. An empty
        // message is written as one empty record, and a null one throws NullPointerException here.
        if (msg.length() <= MAX_CHUNK_LENGTH) {
            logInstance.d(tag, msg);
        } else {
            logInstance.d(tag, msg.substring(0, MAX_CHUNK_LENGTH));
            debug(tag, msg.substring(MAX_CHUNK_LENGTH));
        }
    }

    @Override
    public void debug(String tag, String msg, Throwable tr) {
        // The message goes through the chunking path first; the stack trace follows as its own
        // record.
        debug(tag, msg);
        logInstance.printErrStackTrace(tag, tr, "", new Object[]{null});
    }

    @Override
    public void debug(String tag, Throwable tr) {
        logInstance.printErrStackTrace(tag, tr, "", new Object[]{null});
    }

    @Override
    public void error(String tag, String msg) {
        if (msg.length() <= MAX_CHUNK_LENGTH) {
            logInstance.e(tag, msg);
        } else {
            logInstance.e(tag, msg.substring(0, MAX_CHUNK_LENGTH));
            error(tag, msg.substring(MAX_CHUNK_LENGTH));
        }
    }

    @Override
    public void error(String tag, String msg, Throwable tr) {
        error(tag, msg);
        logInstance.printErrStackTrace(tag, tr, "", new Object[]{null});
    }

    @Override
    public void error(String tag, Throwable tr) {
        logInstance.printErrStackTrace(tag, tr, "", new Object[]{null});
    }

    @Override
    public void flush(boolean sync) {
        if (sync) {
            // true selects the synchronous appender flush, false the asynchronous one.
            logInstance.appenderFlushSync();
        } else {
            logInstance.appenderFlush();
        }
    }

    @Override
    public void info(String tag, String msg) {
        if (msg.length() <= MAX_CHUNK_LENGTH) {
            logInstance.i(tag, msg);
        } else {
            logInstance.i(tag, msg.substring(0, MAX_CHUNK_LENGTH));
            info(tag, msg.substring(MAX_CHUNK_LENGTH));
        }
    }

    @Override
    public void info(String tag, String msg, Throwable tr) {
        info(tag, msg);
        logInstance.printErrStackTrace(tag, tr, "", new Object[]{null});
    }

    @Override
    public void info(String tag, Throwable tr) {
        logInstance.printErrStackTrace(tag, tr, "", new Object[]{null});
    }

    @Override
    public void verbose(String tag, String msg) {
        if (msg.length() <= MAX_CHUNK_LENGTH) {
            logInstance.v(tag, msg);
        } else {
            logInstance.v(tag, msg.substring(0, MAX_CHUNK_LENGTH));
            verbose(tag, msg.substring(MAX_CHUNK_LENGTH));
        }
    }

    @Override
    public void verbose(String tag, String msg, Throwable tr) {
        verbose(tag, msg);
        logInstance.printErrStackTrace(tag, tr, "", new Object[]{null});
    }

    @Override
    public void verbose(String tag, Throwable tr) {
        logInstance.printErrStackTrace(tag, tr, "", new Object[]{null});
    }

    @Override
    public void warn(String tag, String msg) {
        if (msg.length() <= MAX_CHUNK_LENGTH) {
            logInstance.w(tag, msg);
        } else {
            logInstance.w(tag, msg.substring(0, MAX_CHUNK_LENGTH));
            warn(tag, msg.substring(MAX_CHUNK_LENGTH));
        }
    }

    @Override
    public void warn(String tag, String msg, Throwable tr) {
        warn(tag, msg);
        logInstance.printErrStackTrace(tag, tr, "", new Object[]{null});
    }

    @Override
    public void warn(String tag, Throwable tr) {
        logInstance.printErrStackTrace(tag, tr, "", new Object[]{null});
    }

    private XlogLogger(XlogBuilder builder) {
        Xlog xlog;
        // Reuses a global implementation that is already an Xlog, otherwise creates one; setLogImp
        // then installs whichever was chosen.
        if (com.tencent.mars.xlog.Log.getImpl() instanceof Xlog) {
            xlog = (Xlog) com.tencent.mars.xlog.Log.getImpl();
        } else {
            xlog = new Xlog();
        }
        com.tencent.mars.xlog.Log.setLogImp(xlog);
        // Builder fields are read only here, so changing the builder later does not affect this
        // logger.
        logInstance = com.tencent.mars.xlog.Log.openLogInstance(builder.level,
                builder.mode, builder.cacheDir,
                builder.logDir, builder.namePrefix, 0, builder.publicKey);
        logInstance.setConsoleLogOpen(builder.consoleOpen);
        // Size and alive-time limits are applied through the instance pointer after opening;
        // LoggerInit passes 52428800 and 864000.
        xlog.setMaxFileSize(logInstance.getLogInstancePtr(), builder.maxFileSize);
        xlog.setMaxAliveTime(logInstance.getLogInstancePtr(), builder.cacheDays);
    }

    /**
     * Unset fields keep Java defaults (0, false, null), and these go straight into
     * openLogInstance.
     */
    public static class XlogBuilder {
        private int level;
        private int mode;
        private String cacheDir;
        private String logDir;
        private String namePrefix;
        private long maxFileSize;
        private long cacheDays;
        private String publicKey;
        private boolean consoleOpen;

        public XlogLogger build() {
            // Each build opens a new log instance.
            return new XlogLogger(this);
        }

        public XlogBuilder setCacheDir(String cacheDir) {
            this.cacheDir = cacheDir;
            return this;
        }

        public XlogBuilder setLevel(int level) {
            this.level = level;
            return this;
        }

        public XlogBuilder setLogDir(String logDir) {
            this.logDir = logDir;
            return this;
        }

        public XlogBuilder setCacheDays(long cacheDays) {
            this.cacheDays = cacheDays;
            return this;
        }

        public XlogBuilder setMaxFileSize(long maxFileSize) {
            this.maxFileSize = maxFileSize;
            return this;
        }

        public XlogBuilder setMode(int mode) {
            this.mode = mode;
            return this;
        }

        public XlogBuilder setNamePrefix(String namePrefix) {
            this.namePrefix = namePrefix;
            return this;
        }

        public XlogBuilder setConsoleOpen(boolean consoleOpen) {
            this.consoleOpen = consoleOpen;
            return this;
        }

        public XlogBuilder setPublicKey(String publicKey) {
            this.publicKey = publicKey;
            return this;
        }
    }
}
