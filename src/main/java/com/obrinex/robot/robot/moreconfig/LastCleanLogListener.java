/*
 * Listens for the robot's "CALCED_lastcleanlog" message and passes any `CleanLogRecord` it carries
 * into the inherited `onCleanLog`. On a request error it restarts the inherited watchdog, but only
 * while the recorder is still running.
 */
package com.obrinex.robot.robot.moreconfig;

import android.content.Context;

import com.obrinex.log_system.logging.Logger;
import com.obrinex.robot.robot.k720.cleanlog.CleanLogCallback;
import com.obrinex.robot.robot.k720.cleanlog.CleanLogRecorder;
import com.obrinex.robot.robot.k720.cleanlog.NewRecordListener;
import com.obrinex.robot.robot.module.util.TypeUtils;
import com.obrinex.robot.robot.more.worklog.CleanLogRecord;
import com.elnolor.lib_iot_client.robot.EcoRobotResponseListener;

public class LastCleanLogListener extends CleanLogRecorder implements EcoRobotResponseListener<CleanLogRecord> {



    public LastCleanLogListener(Context context, NewRecordListener listener, String robotSn, CleanLogCallback callback){
        super(context,listener,robotSn,callback );
    }
    @Override
    public boolean onMessage(int what, String protocol, Object bytes, Object object) {
        // The protocol is claimed by returning true even when the payload is not a
        // `CleanLogRecord`. Such a message is consumed but nothing is recorded.
        if (protocol.equals("CALCED_lastcleanlog")) {
            if(TypeUtils.isClassNamed(object, CleanLogRecord.class.getName())) {
                onCleanLog((CleanLogRecord)object);
            }
            return true;
        }
        return false;
    }


    @Override
    public void onResult(CleanLogRecord cleanLogRecord) {
        Logger.log(LOG_TAG,"=== get last cleanlog "+cleanLogRecord.id);
    }

    @Override
    public void onErr(int error, String id) {
        Logger.log(LOG_TAG, "=== get last cleanlog failed "+error+" "+id);
        // The retry goes through the inherited watchdog and happens only while `running` is set.
        // Once the recorder stops, errors are just logged.
        if (running) {
            startWatchdog();
        }
    }
}
