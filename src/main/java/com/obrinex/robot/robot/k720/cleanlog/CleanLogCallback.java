/*
 * Receives a clean log record with a flag saying whether it counts as new.
 */
package com.obrinex.robot.robot.k720.cleanlog;

import com.elnolor.lib_iot_client.robot.CleanLog;

public interface CleanLogCallback {
    void onResult(boolean hasNew, CleanLog log);
}
