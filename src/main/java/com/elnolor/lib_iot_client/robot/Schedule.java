/*
 * Holds one schedule entry: speed, type, locations, mids, repeat days, source, name, pids, td, the
 * on flag, hour and minute, with no range checks.
 */
package com.elnolor.lib_iot_client.robot;

import java.util.ArrayList;

public class Schedule {
    public CleanSpeed speed;
    public CleanType type;
    public ArrayList<Position> locations;
    public int[] mids;
    public ArrayList<Day> repeat;
    public SchedSource schedSource;
    public String name;
    public String[] pids;
    public String td;
    public boolean on;
    public int hour;
    public int minute;
}
