package com.obrinex.robot.robot.k720.checkrecord;

import android.content.Context;

import com.obrinex.robot.robot.k720.cleanlog.CleanLogRecorder;
import com.obrinex.robot.robot.more.worklog.CleanLogRecord;
import com.elnolor.lib_iot_client.robot.CleanLog;

/**
 * The clean log recorder of the k720 controllers under the names the center view calls: it polls
 * the view for the last clean log until one with an unseen id arrives, and tells the listener.
 */
public class CheckRecordPresenter extends CleanLogRecorder implements RecordPresenter {
    protected static final String TAG = LOG_TAG;
    /**
     * A failed request polls again; retry itself stops once the presenter is released.
     */
    protected boolean retryOnError = true;

    public CheckRecordPresenter(Context context, CheckRecordView view, String did, CheckRecordListener listener) {
        super(context, view::fetchWorkLog, did, listener::onRecordUpdate);
    }

    /**
     * Returns true when the data was handled here.
     */
    public boolean onCalcedData(int group, String method, Object param, Object result) {
        return onMessage(group, method, param, result);
    }

    protected void handleCleanLog(CleanLog log) {
        if (log instanceof CleanLogRecord) {
            onCleanLog((CleanLogRecord) log);
            return;
        }
        CleanLogRecord record = new CleanLogRecord();
        record.ts = log.ts;
        record.last = log.last;
        record.area = log.area;
        record.id = log.id;
        record.imageUrl = log.imageUrl;
        record.cleanType = log.cleanType;
        onCleanLog(record);
    }

    protected void retry() {
        startWatchdog();
    }

    @Override
    public void onDataChanged(int code, String key, Object oldValue, Object newValue) {
        onCalcedData(code, key, oldValue, newValue);
    }

    @Override
    public void refresh() {
        resume();
    }

    @Override
    public void release() {
        stop();
    }
}
