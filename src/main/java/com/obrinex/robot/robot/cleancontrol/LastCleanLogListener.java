/*
 * Receives the robot's last clean log for the check-record presenter it extends, handling both
 * pushed calculated data and the outcome of a direct request.
 */
package com.obrinex.robot.robot.cleancontrol;

import android.content.Context;

import com.elnolor.lib_iot_client.robot.EcoRobotResponseListener;
import com.obrinex.robot.robot.k720.checkrecord.CheckRecordListener;
import com.obrinex.robot.robot.k720.checkrecord.CheckRecordPresenter;
import com.obrinex.robot.robot.k720.checkrecord.CheckRecordView;
import com.obrinex.robot.robot.module.util.TypeChecks;
import com.obrinex.robot.robot.more.worklog.CleanLogRecord;

import logging.Logger;

public class LastCleanLogListener extends CheckRecordPresenter implements EcoRobotResponseListener<CleanLogRecord> {
    public LastCleanLogListener(Context context, CheckRecordView viewListener, String did, CheckRecordListener lastCleanLogListener) {
        super(context, viewListener, did, lastCleanLogListener);
    }

    @Override
    public boolean onCalcedData(int group, String method, Object param, Object result) {
        // Claims only the CALCED_lastcleanlog method and returns false for every other name. For
        // that name it returns true even when the result is not a CleanLogRecord, and then nothing
        // is handled.
        if (!method.equals("CALCED_lastcleanlog")) {
            return false;
        }
        if (TypeChecks.isClassNamed(result, CleanLogRecord.class.getName())) {
            handleCleanLog((CleanLogRecord) result);
        }
        return true;
    }

    @Override
    public void onResult(CleanLogRecord cleanLog) {
        Logger.log(TAG, "=== get last cleanlog " + cleanLog.id);
    }

    @Override
    public void onErr(int errorCode, String error) {
        Logger.log(TAG, "=== get last cleanlog failed " + errorCode + " " + error);
        // Errors are logged and retried only when the inherited retryOnError flag is set.
        if (retryOnError) {
            retry();
        }
    }
}
