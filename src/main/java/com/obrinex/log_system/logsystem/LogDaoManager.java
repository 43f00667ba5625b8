/*
 * Deprecated singleton whose shown behaviour is writing to Logcat and building plain-text OkHttp
 * request bodies; LogEntry reads its DATE_FORMAT and formatTime when stamping entries.
 */
package com.obrinex.log_system.logsystem;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

@Deprecated
public class LogDaoManager {
    private static final String TAG = "LogDaoManager";
    private static final String DB_NAME = "log_db.sqlite";
    private static final String SERVER_URL = "http://203.0.113.20:5001";

    /**
     * Public and non-final, so any caller can change the pattern that LogEntry passes to
     * formatTime.
     */
    public static String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss sss";
    private static final long TIMEOUT_MS = 10000;
    private static LogDaoManager instance;
    private LogDaoManager(){
    }

    public static void saveLog(String id, String log) throws IOException {


    }

    public void insertLog(String log) {

    }

    public void removeLog(String id) {

    }

    public void clearLogs() {

    }

    public void deleteLog(String log) {

    }

    public void updateEntry(LogEntry entry) {

    }

    public void insertEntry(LogEntry entry) {

    }

    public void queryLog(String id) {

    }

    public static void copyFile(File src, File dst) throws IOException {

    }

    public static String getTimeZoneId(){
        return "TimeZone";
    }

    public static String formatTime(long time,String pattern){
        return "Time";
    }

    /**
     * Writes at debug level to Logcat under the fixed LogDaoManager tag.
     */
    public void logDebug(String log) {
        Log.d(TAG, log);
    }

    /**
     * Same tag, at error level.
     */
    public void logFatal(String log) {
        Log.e(TAG, log);
    }

    public void init(Context mContext) {

    }

    /**
     * Lazily creates the single instance under a class lock.
     */
    public static LogDaoManager getInstance() {
        if (instance == null){
            synchronized (LogDaoManager.class){
                if (instance ==null){
                    instance = new LogDaoManager();
                }
            }
        }
        return instance;
    }

    /**
     * Wraps the string, whatever its content, as a request body with media type text/plain.
     */
    public static RequestBody createRequestBody(String jsonBody) {
        return RequestBody.create(MediaType.parse("text/plain"), jsonBody);
    }
}
