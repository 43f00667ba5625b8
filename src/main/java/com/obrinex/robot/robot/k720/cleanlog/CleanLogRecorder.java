/*
 * Decides whether the latest clean log for one device is new by comparing its id with the id last
 * saved in shared preferences, and keeps asking for it while running. Records arrive through
 * onCleanLog, or through onMessage, which turns a server reply into a CleanLogRecord. handleRecord
 * compares the ids and reports through the CleanLogCallback. When no new record turns up,
 * startWatchdog waits five seconds and calls the NewRecordListener to ask again. resume starts
 * this cycle and fixes its start time; pause, stop, a newly saved record or fifty seconds after
 * resume end it.
 */
package com.obrinex.robot.robot.k720.cleanlog;

import android.content.Context;

import com.obrinex.eco_tools.SharedPrefsHelper;
import com.obrinex.log_system.logging.Logger;
import com.obrinex.robot.common.prefs.GuidePrefs;
import com.obrinex.robot.robot.module.util.TypeUtils;
import com.obrinex.robot.robot.more.worklog.CleanLogRecord;
import com.obrinex.robot.robotmanager.RobotMsgBean;
import com.elnolor.lib_iot_client.robot.CleanLog;

public class CleanLogRecorder implements CleanLogController {

    protected static final String LOG_TAG = "a";

    public static final String NEW_RECORD_PREF = "newRecord";
    public static final String RECORD_ID_FIELD = "recordId";
    public static final String RECORD_READ_FIELD = "recordRead";
    public static final int RECHECK_DELAY_MS = 5000;
    /**
     * Fifty seconds: a watchdog tick that finishes more than this long after resume stops the
     * polling.
     */
    public static final int STALE_MS = RECHECK_DELAY_MS * 10;
    protected Context context;
    protected CleanLogCallback logCallback;
    protected NewRecordListener listener;
    protected String deviceId;
    /**
     * Per-device preference key that holds the id of the last record reported as new.
     */
    protected String recordKey;
    /**
     * Set only by resume; every watchdog tick measures STALE_MS from it.
     */
    protected long lastActiveTime;
    /**
     * True while polling; startWatchdog and each watchdog thread check it before acting.
     */
    protected boolean running;
    /**
     * Holds only the most recently started watchdog thread.
     */
    protected Thread worker;



    public CleanLogRecorder(Context context, NewRecordListener listener, String deviceId, CleanLogCallback logCallback) {
        this.context = context;
        this.listener = listener;
        this.deviceId = deviceId;
        this.logCallback = logCallback;
        recordKey = GuidePrefs.buildKey(deviceId, RECORD_ID_FIELD);
    }

    @Override
    public void pause() {
        // Ends polling but still notifies the listener once.
        running = false;
        notifyNewRecord();
    }

    @Override
    public void resume() {
        // A repeated resume keeps the original start time, so calling it again cannot stretch the
        // fifty-second window.
        if (running) return;
        lastActiveTime = System.currentTimeMillis();
        running = true;
        notifyNewRecord();
    }

    @Override
    public void onCleanLog(CleanLogRecord log) {
        // False means the id was already known, so polling goes on, but only while running.
        if (!handleRecord(log)) {
            if (running) {
                startWatchdog();
            }
        }
    }

    @Override
    public boolean onMessage(int state, String key, Object event, Object body) {
        // key must be non-null. A true return tells the caller the message was consumed here.
        if (key.equals("GetLastAutoCleanLogServer")) {
            if (TypeUtils.isClassNamed(body, CleanLog.class.getName())) {
                CleanLog cleanLog = (CleanLog) body;
                // Copies the server CleanLog fields into the record type that handleRecord
                // expects.
                CleanLogRecord cr = new CleanLogRecord();
                cr.ts = cleanLog.ts;
                cr.last = cleanLog.last;
                cr.area = cleanLog.area;
                cr.id = cleanLog.id;
                cr.imageUrl = cleanLog.imageUrl;
                cr.cleanType = cleanLog.cleanType;
                onCleanLog(cr);
            } else {
                //no log record
                Logger.log(LOG_TAG, "=== get empty work log");
                startWatchdog();
            }
            return true;
        } else {
            // A RobotMsgBean for the same request with flag false means no log came back. That
            // message is consumed whether or not the flag is set.
            if (key.equals("key_msg") && body instanceof RobotMsgBean) {
                RobotMsgBean msgBean = (RobotMsgBean) body;
                if ("GetLastAutoCleanLogServer".equals(msgBean.key)) {
                    if (!msgBean.flag) {
                        Logger.log(LOG_TAG, "=== get none work log");
                        startWatchdog();
                    }
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void stop() {
        running = false;
    }

    protected void notifyNewRecord() {
        Logger.log(LOG_TAG, "=== get new record");
        if (listener != null) {
            listener.onNewRecord();
        }
    }

    protected boolean handleRecord(CleanLogRecord l) {
        String id = SharedPrefsHelper.getInstance(context, NEW_RECORD_PREF).getString(recordKey);
        Logger.log(LOG_TAG, "=== save id: " + id + ", clean id: " + l.id);
        // The incoming id must be non-null because equals is called on it. A differing id clears
        // the read flag, saves the id, stops polling and reports hasNew true.
        if (!l.id.equals(id)) {
            SharedPrefsHelper.getInstance(context, NEW_RECORD_PREF).putBoolean(RECORD_READ_FIELD, false, true);
            saveNewRecord(l);
            return true;
        } else {
            // Same id and not yet read: it is reported as new again without stopping. Same id and
            // already read: hasNew is false. Both paths return false, so onCleanLog keeps the
            // watchdog going.
            if (!SharedPrefsHelper.getInstance(context, NEW_RECORD_PREF).getBoolean(RECORD_READ_FIELD)) {
                storeRecord(l, false);
            } else if (logCallback != null) {
                logCallback.onResult(false, l);
            }
        }
        return false;
    }

    /**
     * Each call starts a fresh one-shot thread. Example: after resume at 0 ms, ticks fall near
     * 5000 ms, 10000 ms and so on, and the first one to finish past 50000 ms calls stop.
     */
    protected void startWatchdog() {
        if (!running) return;
        worker = new Thread(new Runnable() {
            @Override
            public void run() {
                if (!running) return;
                try {
                    Thread.sleep(RECHECK_DELAY_MS);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                if (running) {
                    notifyNewRecord();
                }

                long now = System.currentTimeMillis();
                // Checked after notifying, so the tick that crosses the limit still asks once
                // more.
                if (now - lastActiveTime > STALE_MS) {
                    stop();
                }
            }
        });
        worker.start();
    }

    protected void saveNewRecord(CleanLogRecord log) {
        storeRecord(log, true);
    }

    /**
     * Always saves the id and reports hasNew true. The stop flag ends polling only for ids that
     * were just found to differ.
     */
    protected void storeRecord(CleanLogRecord log, boolean stop) {
        SharedPrefsHelper.getInstance(context, NEW_RECORD_PREF).putString(recordKey, log.id, true);
        if (stop) {
            stop();
        }
        if (logCallback != null) {
            logCallback.onResult(true, log);
        }
    }
}
