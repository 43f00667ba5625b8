/*
 * Detail of one cleaning record: type, stop reason, area, distance, start and stop power,
 * LastSeconds and StartCleanTimestamp.
 */
package com.elnolor.lib_iot_client;

import com.elnolor.lib_iot_client.robot.CleanType;

import com.elnolor.lib_iot_client.robot.CleanStopReason;

public class CleanLogDetail {
    public CleanType cleanType;
    public CleanStopReason FinishReason;
    public int CleanedArea;
    public int distance;
    public int startPower;
    public int stopPower;
    public long LastSeconds;
    public long StartCleanTimestamp;
}
