/*
 * Extends the library CleanLog with a start time, a cleaned area, a reason code and a list of AI
 * type codes.
 */
package com.obrinex.robot.robot.more.worklog;

import com.elnolor.lib_iot_client.robot.CleanLog;

import java.util.ArrayList;

public class CleanLogRecord extends CleanLog{
    public int startTimestamp;
    public int cleanedArea;
    public int reasonType;
    public ArrayList<Integer> aiTypes = new ArrayList<>();
}
