/*
 * Holds the map and the trace of a cleaning together.
 */
package com.elnolor.lib_iot_client;

import com.elnolor.lib_iot_client.robot.MapInfo;
import com.elnolor.lib_iot_client.robot.TraceInfo;

public class CleanedMap {
    public MapInfo mapInfo;
    public TraceInfo traceInfo;
}
