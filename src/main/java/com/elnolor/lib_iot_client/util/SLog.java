/*
 * Logging facade that acts only while isTest is true. It then sends messages to logcat, optionally
 * appends them to hourly log files on external storage, and forwards them to SDK log listeners
 * that IOTClient returns for the message tag and for Constants.TAG_All. init stores the
 * application context, which log passes to IOTClient.getInstance. When file writing is on, init
 * also creates the log directory and deletes log files older than the retention window.
 */
package com.elnolor.lib_iot_client.util;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.elnolor.lib_iot_client.Constants;
import com.elnolor.lib_iot_client.IOTClient;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class SLog {

    private static Boolean MYLOG_WRITE_TO_FILE = false;//日志写入文件开关

    private static char MYLOG_TYPE = 'v';//输入日志类型，w代表只输出告警信息等，v代表输出所有信息

    private static String MYLOG_PATH_SDCARD_DIR = "";//日志文件在sdcard中的路径

    private static int SDCARD_LOG_FILE_SAVE_DAYS = 7;//sd卡中日志文件的最多保存天数

    private static String MYLOGFILEName = "_log.txt";//本类输出的日志文件名称

    private static SimpleDateFormat myLogSdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//日志的输出格式

    /**
     * Log file names are this hour stamp followed by _log.txt, so each hour gets its own file.
     * delBeforeFile parses the same stamp back.
     */
    private static SimpleDateFormat logfile = new SimpleDateFormat("yyyy-MM-dd HH");//日志文件格式

    public static boolean isTest;

    public static Context context;

    public static void init(Context context) {
        // Storing the application context rather than the caller's keeps an Activity from being
        // held by this static field.
        SLog.context = context.getApplicationContext();
        if (!MYLOG_WRITE_TO_FILE)
            return;
        MYLOG_PATH_SDCARD_DIR = getFilePath(context) + File.separator + ".android_iot_client";
        File mdir = new File(MYLOG_PATH_SDCARD_DIR);
        if (!mdir.exists()) {
            mdir.mkdirs();
        }
        delBeforeFile();
        // Removes the visible android_iot_client directory and everything in it. This is separate
        // from the dot-prefixed log directory created above.
        deleteDir(getFilePath(context) + File.separator + "android_iot_client");
    }

    private static String getFilePath(Context context) {
        File file = null;
        // When external storage is not mounted, the fixed /sdcard path is used instead.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            file = Environment.getExternalStorageDirectory();
        } else {
            file = new File("/sdcard");
        }
        return file.toString();
    }

    public static void e(String tag, Object msg) {
        // msg.toString() throws NullPointerException for a null msg. A String argument binds to
        // the String overload instead.
        log(tag, msg.toString(), 'e');
    }

    public static void e(String tag, String text) {
        log(tag, text, 'e');
    }

    public static void d(String tag, Object msg) {
        log(tag, msg.toString(), 'd');
    }

    public static void d(String tag, String text) {
        log(tag, text, 'd');
    }

    public static void i(String tag, Object msg) {
        log(tag, msg.toString(), 'i');
    }

    public static void i(String tag, String text) {
        log(tag, text, 'i');
    }

    public static void v(String tag, Object msg) {
        log(tag, msg.toString(), 'v');
    }

    public static void v(String tag, String text) {
        log(tag, text, 'v');
    }

    public static void w(String tag, Object msg) {
        log(tag, msg.toString(), 'w');
    }

    public static void w(String tag, String text) {
        log(tag, text, 'w');
    }

    private static void log(String tag, String msg, char level) {
        if (isTest) {
            // With MYLOG_TYPE 'v', 'e' goes to Log.e, 'w' goes to Log.w, and 'd' and 'i' print
            // nothing to logcat. Any other level character falls through to Log.v. File writing
            // and the listeners below still receive every level.
            if ('e' == level && ('e' == MYLOG_TYPE || 'v' == MYLOG_TYPE)) {
                Log.e(tag, msg);
            } else if ('w' == level && ('w' == MYLOG_TYPE || 'v' == MYLOG_TYPE)) {
                Log.w(tag, msg);
            } else if ('d' == level && ('d' == MYLOG_TYPE || 'v' == MYLOG_TYPE)) {
                // debug level is not printed to logcat
            } else if ('i' == level && ('d' == MYLOG_TYPE || 'v' == MYLOG_TYPE)) {
                // info level is not printed to logcat
            } else {
                Log.v(tag, msg);
            }
            if (MYLOG_WRITE_TO_FILE)
                writeLogtoFile(String.valueOf(level), tag, msg);

            // A message goes to the listener for its own tag and also to the TAG_All listener, so
            // it is delivered twice if both are registered.
            if (IOTClient.getInstance(context).GetSdkLogListener(tag) != null) {
                IOTClient.getInstance(context).GetSdkLogListener(tag).onLog(tag, msg);
            }

            if (IOTClient.getInstance(context).GetSdkLogListener(Constants.TAG_All) != null) {
                IOTClient.getInstance(context).GetSdkLogListener(Constants.TAG_All).onLog(tag, msg);
            }
        }
    }

    private static void writeLogtoFile(String mylogtype, String tag, String text) {//新建或打开日志文件
        Date nowtime = new Date();
        String needWriteFiel = logfile.format(nowtime);
        // Each line holds a timestamp, the level letter, the tag and the text, separated by four
        // spaces.
        String needWriteMessage = myLogSdf.format(nowtime) + "    " + mylogtype + "    " + tag + "    " + text;
        File file = new File(MYLOG_PATH_SDCARD_DIR, needWriteFiel + MYLOGFILEName);
        try {
            if (!file.exists()) {
                file.createNewFile();
            }
            // true opens the file in append mode, so earlier lines in the same hour's file are
            // kept.
            FileWriter filerWriter = new FileWriter(file, true);//后面这个参数代表是不是要接上文件中原来的数据，不进行覆盖
            BufferedWriter bufWriter = new BufferedWriter(filerWriter);
            bufWriter.write(needWriteMessage);
            bufWriter.newLine();
            bufWriter.close();
            filerWriter.close();
        } catch (IOException e) {
        }
    }

    private static void delBeforeFile() {
        try {
            Date dateBefore = getDateBefore();
            File[] files = new File(MYLOG_PATH_SDCARD_DIR).listFiles();
            if (files == null)
                return;
            for (File file : files) {
                String filename = file.getName();
                // parse reads only the leading stamp and ignores the trailing _log.txt. A name
                // without such a stamp throws ParseException, which is caught outside the loop and
                // so ends it for all remaining files.
                Date date = logfile.parse(filename);
                if (date.getTime() < dateBefore.getTime()) {
                    file.delete();
                }
            }
        } catch (ParseException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static Date getDateBefore() {
        Date nowtime = new Date();
        Calendar now = Calendar.getInstance();
        now.setTime(nowtime);
        // Subtracting 7 from the day of the month relies on Calendar's lenient rollover. For
        // example, day 3 minus 7 moves into the previous month.
        now.set(Calendar.DATE, now.get(Calendar.DATE) - SDCARD_LOG_FILE_SAVE_DAYS);
        return now.getTime();
    }

    private static void deleteDir(String path) {
        File dir = new File(path);
        deleteDirWihtFile(dir);
    }

    private static void deleteDirWihtFile(File dir) {
        if (dir == null || !dir.exists() || !dir.isDirectory())
            return;
        // Files are deleted and subdirectories emptied recursively first, because File.delete
        // removes a directory only when it is empty.
        for (File file : dir.listFiles()) {
            if (file.isFile())
                file.delete();
            else if (file.isDirectory())
                deleteDirWihtFile(file);
        }
        dir.delete();
    }

}
