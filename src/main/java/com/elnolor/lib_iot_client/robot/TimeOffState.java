/*
 * Plain holder of a time-off setting: an on value and two second counts.
 */
package com.elnolor.lib_iot_client.robot;

public class TimeOffState {
    public String on;
    public long seconds;
    public long total_seconds;
}
