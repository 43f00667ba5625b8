/*
 * Plain holder of one purify run's detail: its CleanType, the CleanStopReason stored with it, an
 * int air quality and a long.
 */
package com.elnolor.lib_iot_client;

import com.elnolor.lib_iot_client.robot.CleanType;

import com.elnolor.lib_iot_client.robot.CleanStopReason;

public class PurifyLogDetail {
    public CleanType cleanType;
    public CleanStopReason FinishReason;
    public int airQuality;
    public long LastSeconds;
}
