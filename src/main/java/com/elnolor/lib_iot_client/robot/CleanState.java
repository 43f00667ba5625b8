package com.elnolor.lib_iot_client.robot;

import java.io.Serializable;
import java.util.ArrayList;

/** What the robot reports of its cleaning: status, type, speed, area, time and the why. */
public class CleanState implements Serializable {
    public CleanStatus status;
    public CleanType type;
    public CleanSpeed speed;
    public CleanMode mode;
    public Trigger trigger;
    public CleanStartReason startReason;
    public CleanStopReason stopReason;
    public CleanPauseReason pauseReason;
    public int areaSize;
    public int deep;
    public int last_distance;
    public long startTime;
    public long time;
    public int[] mids;
    public String[] pids;
    public Position[] point;
    public ArrayList<Position> locations;
}
