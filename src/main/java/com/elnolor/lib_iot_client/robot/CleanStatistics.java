/*
 * Plain holder of one clean's statistics; mids is a String array here, while CleanCommond and
 * CleanState keep mids as int arrays.
 */
package com.elnolor.lib_iot_client.robot;

public class CleanStatistics {
    public CleanStopReason cleanStopReason;
    public CleanType cleanType;
    public Position[] points;
    public String[] mids;
    public Trigger trigger;
    public int cleanedArea;
    public long lastTime;
    public long startCleanTimestamp;
}
