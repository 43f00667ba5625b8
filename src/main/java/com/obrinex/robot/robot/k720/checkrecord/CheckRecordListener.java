package com.obrinex.robot.robot.k720.checkrecord;

import com.elnolor.lib_iot_client.robot.CleanLog;

/**
 * Told of the last clean record; hasNew is false when that record was already seen and read.
 */
public interface CheckRecordListener {
    void onRecordUpdate(boolean hasNew, CleanLog record);
}
