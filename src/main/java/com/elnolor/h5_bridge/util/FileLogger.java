/*
 * Appends timestamped log lines to one text file per day in the app's external files directory,
 * named "yyyy-MM-dd.txt". Each line is "yyyy-MM-dd HH:mm:ss|tag|msg" ending in "\r". setContext
 * must be called first. log does nothing without a context, while a direct writeLogLine call
 * dereferences context.
 */
package com.elnolor.h5_bridge.util;

import android.content.Context;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class FileLogger {
    private Context context;
    private static FileLogger instance = null;

    private FileLogger() {
    }

    /**
     * Double-checked locking, so the lock is taken only while no instance exists yet.
     */
    public static FileLogger getInstance() {
        if (instance == null) {
            synchronized (FileLogger.class) {
                if (instance == null) {
                    instance = new FileLogger();
                }
            }
        }
        return instance;
    }

    /**
     * Opens the file in append mode, creating it when possible. If it cannot be opened, the method
     * returns without writing, and the stream is closed in finally after a write attempt.
     */
    private void appendBytes(String filePath, byte[] bytes) {
        FileOutputStream fos = null;
        try {
            File file = new File(filePath);
            fos = new FileOutputStream(file, true);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        if (fos == null) {
            return;
        }
        try {
            fos.write(bytes);
            fos.flush();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException ex) {
            ex.printStackTrace();
        } finally {
            try {
                fos.close();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
    }

    public void log(String tag, String msg) {
        if (context != null) {
            writeLogLine(tag, msg);
        }
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * 写入日志。
     *
     * @param msg 要写入日志的基础数据
     * @param tag 日志的标签，方便进行分类
     */
    public void writeLogLine(String tag, String msg) {
        // 当前时间
        Date date = new Date(Calendar.getInstance().getTimeInMillis());
        // 文件名使用日期
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // 日志中的时间是精确到那一秒
        SimpleDateFormat hourMinuteFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // 时间 + 标签 + 实际信息。使用“|”分隔
        appendBytes(context.getApplicationContext().getExternalFilesDir(null).getPath() + "/" + dateFormat.format(date) + ".txt", (hourMinuteFormat.format(date) + "|" + tag + "|" + msg + "\r").getBytes());
    }

}
