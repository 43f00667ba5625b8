/*
 * Static logging helpers that filter messages by level before sending them to Android logcat and,
 * when FILE_LOG_ENABLED is set, append each message to a daily text file under external storage.
 * Every public level method goes through logInternal, which applies DEBUG_ENABLED and LOG_LEVEL.
 * writeToFile and deleteLogFile build the same path from LOG_DIR, a date and LOG_FILE_SUFFIX, so
 * with DAY_OFFSET at 0 deleteLogFile removes the file writeToFile is appending to that day.
 */
package com.elnolor.bluetooth_lib_client.client;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/***
 * 日志打印
 */
public class DeviceLogger {

    /**
     * Master switch: when false, logInternal returns before any logcat or file output.
     */
    private static Boolean DEBUG_ENABLED = true;
    /**
     * Off here, so no file is written; when on, every message that passes DEBUG_ENABLED is
     * written, even one that LOG_LEVEL keeps out of logcat.
     */
    private static Boolean FILE_LOG_ENABLED = false;
    /**
     * With 'v', e, w and v messages reach logcat while d and i messages print nothing there; see
     * logInternal.
     */
    private static char LOG_LEVEL = 'v';
    private static String LOG_DIR = "/kantu/log";
    /**
     * Days subtracted from today when deleteLogFile picks its file; 0 means today's file.
     */
    private static int DAY_OFFSET = 0;
    private static String LOG_FILE_SUFFIX = "Log.txt";
    /**
     * DATE_FORMAT names the daily file and DATE_TIME_FORMAT stamps each written line.
     */
    private static SimpleDateFormat DATE_TIME_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private static SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd");


    public Context context;

    /**
     * The Object overloads call toString first, so a null msg throws NullPointerException even
     * when DEBUG_ENABLED is false.
     */
    public static void d(String tag, Object msg) {
        logInternal(tag, msg.toString(), 'd');
    }

    public static void d(String tag, String msg) {
        logInternal(tag, msg, 'd');
    }

    /**
     * Deletes the "yyyy-MM-ddLog.txt" file dated DAY_OFFSET days back, looked up in LOG_DIR under
     * the external storage root.
     */
    public static void deleteLogFile() {
        String date = DATE_FORMAT.format(getLogDate());
        File logFile = new File(Environment.getExternalStorageDirectory() + DeviceLogger.LOG_DIR, date + LOG_FILE_SUFFIX);
        if (logFile.exists()) {
            logFile.delete();
        }
    }

    public static void e(String tag, Object msg) {
        logInternal(tag, msg.toString(), 'e');
    }

    public static void e(String tag, String msg) {
        logInternal(tag, msg, 'e');
    }

    private static Date getLogDate() {
        Date now = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(now);
        // Calendar is lenient, so day 1 minus an offset of 1 rolls back to the last day of the
        // previous month.
        calendar.set(Calendar.DATE, calendar.get(Calendar.DATE) - DAY_OFFSET);
        return calendar.getTime();
    }

    public static void i(String tag, Object msg) {
        logInternal(tag, msg.toString(), 'i');
    }

    public static void i(String tag, String msg) {
        logInternal(tag, msg, 'i');
    }

    /**
     * Alias for i, with the same filtering.
     */
    public static void info(String tag, String msg) {
        i(tag, msg);
    }

    /**
     * Picks at most one logcat call from level and LOG_LEVEL, testing the branches in the order e,
     * w, d, i. An e, w or d message that fails its own branch falls through to Log.v, while an i
     * message always stops at the i branch.
     */
    private static void logInternal(String tag, String msg, char level) {
        if (!DEBUG_ENABLED.booleanValue()) {
            return;
        }
        if ('e' == level && ('e' == LOG_LEVEL || 'v' == LOG_LEVEL)) {
            Log.e(tag, msg);
        } else if ('w' == level && ('w' == LOG_LEVEL || 'v' == LOG_LEVEL)) {
            Log.w(tag, msg);
        } else if ('d' == level && ('d' == LOG_LEVEL || 'v' == LOG_LEVEL)) {
            // debug 级别不输出到 logcat
        } else if ('i' == level) {
            // i messages are printed, at verbose level, only when LOG_LEVEL is neither 'd' nor
            // 'v', e.g. with 'e' or 'w'.
            if (('d' != LOG_LEVEL) && ('v' != LOG_LEVEL)) {
                Log.v(tag, msg);
            }
        } else {
            Log.v(tag, msg);
        }
        // Runs after whichever logcat branch was taken, including branches that printed nothing.
        if (FILE_LOG_ENABLED.booleanValue()) {
            writeToFile(String.valueOf(level), tag, msg);
        }
    }

    public static void v(String tag, Object msg) {
        logInternal(tag, msg.toString(), 'v');
    }

    public static void v(String tag, String msg) {
        logInternal(tag, msg, 'v');
    }

    public static void w(String tag, Object msg) {
        logInternal(tag, msg.toString(), 'w');
    }

    public static void w(String tag, String msg) {
        logInternal(tag, msg, 'w');
    }


    /**
     * Appends one line of the form "time    level    tag    message" to yyyy-MM-ddLog.txt inside
     * LOG_DIR under external storage, creating the folder and file when absent. Each call also
     * prints the folder path and two existence checks as error-level logcat lines under the tag
     * "demouser", whatever LOG_LEVEL is.
     */
    private static void writeToFile(String level, String tag, String touchState) {
        // One Date feeds both the file name and the timestamp, so a line written just after
        // midnight lands in the file whose date matches its stamp.
        Date nowTime = new Date();
        String date = DATE_FORMAT.format(nowTime);
        String time = DATE_TIME_FORMAT.format(nowTime);
        String dataStr = time + "    " + level + "    " + tag + "    " + touchState;
        File dirsFile = null;

        File root = Environment.getExternalStorageDirectory();
        dirsFile = new File(root + DeviceLogger.LOG_DIR);

        Log.e("demouser", "dirsFile path = " + dirsFile.getAbsolutePath());
        if (!dirsFile.exists()) {
            try {
                //按照指定的路径创建文件夹
                dirsFile.mkdirs();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Log.e("demouser", "destfile exist = " + dirsFile.exists());

        File destFile = new File(dirsFile.toString(), date + DeviceLogger.LOG_FILE_SUFFIX);
        if (!destFile.exists()) {
            try {
                //在指定的文件夹中创建文件
                destFile.createNewFile();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Log.e("demouser", "file exist = " + destFile.exists());

        FileWriter filerWriter = null;
        BufferedWriter bufWriter = null;
        try {
            filerWriter = new FileWriter(destFile, true);   //true启用追加模式  false每次都是覆盖写
            bufWriter = new BufferedWriter(filerWriter);
            bufWriter.write(dataStr);
            bufWriter.newLine();
            //一定要关闭流  否则缓存没清空 文件写入是空的
            bufWriter.close();
            filerWriter.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
