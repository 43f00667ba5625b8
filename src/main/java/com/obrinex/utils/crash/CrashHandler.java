/*
 * Installs itself as the process-wide default uncaught-exception handler and turns a crash into a
 * log file plus a jump to the home screen. init must run first: it fixes the log path in the cache
 * directory and keeps the previous default handler. It also hands any log left by an earlier run
 * to the callback for upload, deleting the file once the upload reports completion. On a crash,
 * package and Build details are gathered, written with the header and the cause chain, and passed
 * to the callback; the home screen is then launched and the process exits.
 */
package com.obrinex.utils.crash;

import app.log.LogManager;
import logging.ErrorLogger;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeoutException;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    public static final String TAG = "CrashHandler";

    /**
     * Eagerly created single instance; the private constructor leaves all state unset until init.
     */
    private static CrashHandler INSTANCE = new CrashHandler();

    private Context context;

    private String logPath;

    private String header;

    private Thread.UncaughtExceptionHandler defaultHandler;

    private CrashCallback callback;

    private Map<String, String> deviceInfo = new HashMap<>();

    private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");

    private CrashHandler() {

    }

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    /**
     * Returns false only for a null throwable; every non-null one is logged and written, so
     * uncaughtException then takes the restart path.
     */
    private boolean handleException(Throwable ex) {
        if (ex == null) {
            return false;
        }

        // Starts a separate thread that runs its own Looper message loop while the crash is being
        // recorded.
        new Thread() {
            @Override
            public void run() {
                Looper.prepare();
                Looper.loop();
            }
        }.start();

        collectDeviceInfo(context);

        ErrorLogger.print(ex);

        saveCrashLog(ex);

        return true;
    }

    /**
     * Upload happens only when a callback is set, and the file stays on disk until onCompleted
     * runs, so an unfinished upload leaves it for the next init.
     */
    private void processLogFile() {
        File file = new File(logPath);
        if (file.exists() && file.isFile()) {
            if (callback != null) {
                callback.uploadLogFile(file.getAbsolutePath(), new CrashCallback.CompletionListener() {
                    @Override
                    public void onCompleted() {
                        deleteLogFile(file);
                    }
                });
            }
        }
    }

    private static void deleteLogFile(File file) {
        if (file.exists()) {
            boolean deleted = file.delete();
            LogManager.debug(TAG, " delete log file result = " + deleted);
        }
    }

    private void saveCrashLog(Throwable ex) {
        // Layout: header, one key=value line per collected field, then the stack traces of the
        // throwable and of each nested cause in turn.
        StringBuffer sb = new StringBuffer();
        sb.append(this.header);
        sb.append("\n");
        for (Map.Entry<String, String> entry : deviceInfo.entrySet()) {
            sb.append(entry.getKey() + "=" + entry.getValue() + "\n");
        }

        StringWriter writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        ex.printStackTrace(printWriter);
        Throwable cause = ex.getCause();
        while (cause != null) {
            cause.printStackTrace(printWriter);
            cause = cause.getCause();
        }

        printWriter.close();
        sb.append(writer.toString());

        // The comma and message go into the same buffer, so they also end up in the file, not only
        // in the text given to recordCrash.
        if (callback != null) {
            sb.append(",");
            sb.append(ex.getMessage());
            callback.recordCrash(sb.toString());
        }

        try {
            // Append mode: successive crashes pile up in one file until an upload completes and
            // deletes it.
            try (FileOutputStream fos = new FileOutputStream(logPath, true)) {
                fos.write(sb.toString().getBytes());
            }
        } catch (Exception e) {
            LogManager.error(TAG, "an error occurred while writing file..." + e);
        }
    }

    public void collectDeviceInfo(Context ctx) {
        try {
            PackageManager pm = ctx.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(), PackageManager.GET_ACTIVITIES);
            if (pi != null) {
                String versionName = pi.versionName == null ? "null" : pi.versionName;
                String versionCode = pi.versionCode + "";
                this.deviceInfo.put("versionName", versionName);
                this.deviceInfo.put("versionCode", versionCode);
            }
        } catch (PackageManager.NameNotFoundException e) {
            LogManager.error(TAG, "an error occurred when collect package info" + e);
        }

        // Reads each declared field of Build with get(null); a field that throws there, or holds
        // null and fails on toString, is logged and skipped.
        Field[] fields = Build.class.getDeclaredFields();
        int count = fields.length;

        for (int index = 0; index < count; ++index) {
            Field field = fields[index];

            try {
                field.setAccessible(true);
                this.deviceInfo.put(field.getName(), field.get((Object) null).toString());
                LogManager.debug(TAG, field.getName() + " : " + field.get((Object) null));
            }
            catch (Exception e) {
                LogManager.error(TAG, "an error occurred when collect crash info" + e);
            }
        }
    }

    public void init(Context context, CrashCallback callback, String header) {
        this.header = header;
        this.logPath = context.getCacheDir().getAbsolutePath() + "/crash.log";
        this.callback = callback;
        this.context = context.getApplicationContext();
        this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);

        processLogFile();
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        if (handleException(ex) || defaultHandler == null) {
            if (callback != null) {
                callback.onBeforeRestart();
            }

            Intent intent = new Intent("android.intent.action.MAIN");
            intent.addCategory("android.intent.category.HOME");
            // An application context can start an activity only with the new-task flag.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            // Exits right after the home screen is requested, so the saved default handler never
            // sees this crash.
            System.exit(0);
            return;
        }

        // A TimeoutException on the thread with this name is swallowed rather than forwarded.
        if (thread.getName().equals("FinalizerWatchdogDaemon") && ex instanceof TimeoutException) {
            return;
        }

        defaultHandler.uncaughtException(thread, ex);
    }

    public interface CrashCallback {
        void uploadLogFile(String path, CompletionListener listener);
        void onBeforeRestart();
        void recordCrash(String log);

        interface CompletionListener {
            void onCompleted();
        }
    }
}
