/*
 * Writes log lines both to LogUtil.ErrorLogger and to a per-day text file in the app's external
 * files directory, using one shared instance created on first use. setContext must be called
 * first. log does nothing while the context is null, and appendToDailyFile reads the context
 * directly. Each entry formats the current time, builds that day's file path and hands the bytes
 * to appendBytes. appendBytes appends them and reports failures only through the error logger.
 */
package com.elnolor.h5_bridge.util;

import android.content.Context;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DailyLogger {
    private Context context;

    private DailyLogger() {

    }

    private static DailyLogger instance;

    /**
     * Creates the instance on first use; the second null check inside the lock keeps two threads
     * that both saw null from each building one.
     */
    public static DailyLogger getInstance() {
        if (instance == null) {
            synchronized (DailyLogger.class) {
                if (instance == null) {
                    instance = new DailyLogger();
                }
            }
        }
        return instance;
    }

    /**
     * Opens the file in append mode so earlier entries are kept; if it cannot be opened, for
     * example because its directory is missing, the error is logged and nothing is written.
     */
    private void appendBytes(String path, byte[] sourceBuffer) {
        FileOutputStream fileOutputStream = null;
        try {
            File indexFile = new File(path);
            fileOutputStream = new FileOutputStream(indexFile, true);
        } catch (FileNotFoundException e) {
            LogUtil.ErrorLogger.logException(e);
        }
        if (null == fileOutputStream) {
            return;
        }
        try {
            fileOutputStream.write(sourceBuffer);
            fileOutputStream.flush();
        } catch (FileNotFoundException e) {
            LogUtil.ErrorLogger.logException(e);
        } catch (IOException e) {
            LogUtil.ErrorLogger.logException(e);
        } finally {
            try {
                // Closing in finally releases the stream whether or not the write succeeded.
                fileOutputStream.close();
            } catch (IOException e) {
                LogUtil.ErrorLogger.logException(e);
            }
        }
    }

    public void log(String tag, String content) {
        if (context != null) {
            LogUtil.ErrorLogger.log(tag, content);
            appendToDailyFile(tag, content);
        }
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void appendToDailyFile(String tag, String content) {
        //获取当前日期
        Date d = new Date(Calendar.getInstance().getTimeInMillis());
        DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        DateFormat sdf_time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // The file name comes from the yyyy-MM-dd pattern, so all entries written on the same day
        // go to the same file.
        String filename = sdf.format(d);
        String log_time = sdf_time.format(d);
        File f = context.getApplicationContext().getExternalFilesDir(null);
        String dailyFile = f.getPath() + "/" + filename + ".txt";
        // Each entry is time|tag|content ending in a carriage return, encoded with the platform
        // default charset.
        byte[] filecontent = (log_time + "|" + tag + "|" + content + "\r").getBytes();
        appendBytes(dailyFile, filecontent);
    }
}
