/*
 * Sends each entry to LogUtil.ErrorLogger at a level chosen from the caller's level and the
 * configured one. When fileEnabled is true, it also appends the entry as a timestamped line to a
 * per-day file under external storage. The public methods pass a level character to log; their
 * Object overloads call toString first. All settings are static fields shared by every caller.
 * deleteOldLog removes the file whose date lies retentionDays before today.
 */
package com.elnolor.bluetooth_lib_client.client;

import android.content.Context;
import android.os.Environment;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 本地日志记录工具
 */
@Deprecated
public class FileLogger {

    public Context context;

    /**
     * When false, log returns at once and nothing reaches the logcat wrapper or the file.
     */
    private static Boolean enabled = Boolean.TRUE;

    /**
     * While false, entries go only to LogUtil.ErrorLogger.
     */
    private static Boolean fileEnabled = Boolean.FALSE;

    /**
     * Days back from today used by deleteOldLog; at 0 the computed date is today.
     */
    private static int retentionDays = 0;


    /**
     * 保存日志文件的路径
     */
    private static String logDir = "/kantu/log";
    /**
     * 保存的文件名
     */
    private static String logFileName = "Log.txt";
    /**
     * 日志级别
     */
    private static char level = 'v';

    /**
     * 时间格式化
     */
    private static SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Gives the day part of the file name, so each calendar day gets its own file, named by that
     * day followed by logFileName.
     */
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    public static void debug(String tag, Object msg) { // 调试信息
        log(tag, msg.toString(), 'd');
    }

    public static void debug(String tag, String msg) {
        log(tag, msg, 'd');
    }

    public static void deleteOldLog() {
        Date oldDate = getRetentionDate();
        String fileDate = dateFormat.format(oldDate);
        File externalDir = Environment.getExternalStorageDirectory();
        // Builds the same path writeToFile uses: the external storage root plus logDir, with the
        // file named by the date followed by logFileName. A missing file is simply skipped.
        File oldFile = new File(externalDir + logDir, fileDate + logFileName);
        if (oldFile.exists()) {
            oldFile.delete();
        }
    }

    public static void error(String tag, Object msg) { // 错误信息
        log(tag, msg.toString(), 'e');
    }

    public static void error(String tag, String msg) {
        log(tag, msg, 'e');
    }

    private static Date getRetentionDate() {
        final Date last_date = new Date();
        Calendar calendar = Calendar.getInstance();

        calendar.setTime(last_date);

        // A lenient Calendar rolls a DATE below 1 back into the previous month. For example, day 3
        // minus 5 gives -2, which becomes the 29th of a preceding 31-day month.
        calendar.set(Calendar.DATE, calendar.get(Calendar.DATE) - retentionDays);

        Date retentionDate = calendar.getTime();
        return retentionDate;

    }

    public static void info(String tag, Object msg) { //信息
        log(tag, msg.toString(), 'i');
    }

    public static void info(String tag, String msg) {
        log(tag, msg, 'i');
    }

    /**
     * 根据tag, msg和等级，输出日志
     *
     * @param tag
     * @param msg
     * @param level
     * @return void
     */
    private static void log(String tag, String msg, char level) {
        if (!enabled) {
            return;
        }
        // Level never drops an entry, only downgrades it. With the configured level 'v', error,
        // warn and debug go out at their own level. Otherwise each goes out at its own level only
        // on an exact match and falls through to verbose if not; for example, warn under level 'e'
        // is printed as verbose.
        if ('e' == level && ('e' == FileLogger.level || 'v' == FileLogger.level)) { // 輸出錯誤訊息
            LogUtil.ErrorLogger.error(tag, msg);
        }  else if ('w' == level && ('w' == FileLogger.level || 'v' == FileLogger.level)) {
            LogUtil.ErrorLogger.warn(tag, msg);
        } else if ('d' == level && ('d' == FileLogger.level || 'v' == FileLogger.level)) {
            LogUtil.ErrorLogger.debug(tag, msg);
        } else if ('i' == level) {
            // Info prints as info only when the configured level is 'd' or 'v'; otherwise it
            // prints as verbose.
            if('d' == FileLogger.level || 'v' == FileLogger.level)  {
                LogUtil.ErrorLogger.info(tag,msg);
            } else {
                LogUtil.ErrorLogger.verbose(tag,msg);
            }
        } else {
            LogUtil.ErrorLogger.verbose(tag, msg);
        }
        // The file line records the caller's level character, not the level the entry was printed
        // at.
        if(fileEnabled) {
            writeToFile(String.valueOf(level), tag, msg);
        }

    }
    public static void verbose(String tag, Object msg) { //输出所有
        log(tag, msg.toString(), 'v');
    }

    public static void verbose(String tag, String msg) {
        log(tag, msg, 'v');
    }

    public static void warn(String tag, Object msg) { // 警告信息
        log(tag, msg.toString(), 'w');
    }

    public static void warn(String tag, String msg) {
        log(tag, msg, 'w');
    }

    /**
     * 打开日志文件并写入日志
     *
     * @param level
     * @param tag
     * @param msg
     **/
    private static void writeToFile(String level, String tag, String msg) {
        Date now = new Date();

        String fileDate = dateFormat.format(now);
        String curDate = timeFormat.format(now);
        // Line layout: timestamp, level, tag and message, each separated by four spaces.
        String logTime = curDate + "    " + level + "    " + tag + "    " + msg;

        File externalDir = Environment.getExternalStorageDirectory();

        File dirsFile = new File(externalDir + logDir);
        LogUtil.ErrorLogger.error("jdoe", "dirsFile path = " + dirsFile.getAbsolutePath());
        // mkdirs reports failure by returning false; the catch covers runtime exceptions such as
        // SecurityException.
        if (!dirsFile.exists()) {
            try {
                //按照指定的路径创建文件夹
                dirsFile.mkdirs();
            } catch (Exception e) {
                LogUtil.ErrorLogger.logException(e);
            }
        }
        LogUtil.ErrorLogger.error("jdoe", "destfile exist = " + dirsFile.exists());

        // The file name is the day prefix followed by logFileName, inside the log directory.
        File dateLogFile = new File(dirsFile.toString(), fileDate + logFileName);
        if (!dateLogFile.exists()) {
            // If creation fails, the error is logged and the append below is still attempted;
            // FileWriter creates the file itself when the directory exists.
            try {
                //在指定的文件夹中创建文件
                dateLogFile.createNewFile();
            } catch (Exception e) {
                LogUtil.ErrorLogger.logException(e);
            }
        }
        LogUtil.ErrorLogger.error("jdoe", "file exist = " + dateLogFile.exists());
        Writer filerWriter;
        try {
            //后面这个参数代表是不是要接上文件中原来的数据，不进行覆盖
            filerWriter = new FileWriter(dateLogFile, true);

            // The writer was opened with append set to true, so each call adds one line after the
            // existing contents.
            BufferedWriter bufWriter = new BufferedWriter(filerWriter);
            bufWriter.write(logTime);
            bufWriter.newLine();
            // Closing the BufferedWriter also closes the FileWriter under it, so the following
            // close has no further effect.
            bufWriter.close();
            filerWriter.close();
        } catch (IOException e) {
            LogUtil.ErrorLogger.logException(e);
        }
    }
}
