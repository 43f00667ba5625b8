package com.obrinex.log_system.util;

/** The log system's logger under the name these callers use; saveLog also keeps the line in the real-time log. */
public class MyLogUtils extends com.obrinex.log_system.logging.Logger {

    public static void saveLog(String tag, String message) {
        info(tag, message);
    }
}
