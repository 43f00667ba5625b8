/*
 * Totals as three numbers: cleaned area, count and a long last time.
 */
package com.elnolor.lib_iot_client.robot;

public class CleanSum {
    public int cleanedArea;
    public int count;
    public long lastTime;
}
