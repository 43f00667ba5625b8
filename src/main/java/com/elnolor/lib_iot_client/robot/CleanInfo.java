/*
 * Plain holder of two strings, an int total, and start and end times as longs.
 */
package com.elnolor.lib_iot_client.robot;

public class CleanInfo {
    public String p;
    public String pid;
    public int total;
    public long endTime;
    public long startTime;
}
