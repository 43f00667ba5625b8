/*
 * Serializable model for one row of the cleaning log, built either from summary CleanStatistics or
 * from a full CleanLogRecord. The isSuper flag records which: only the record constructor sets it
 * true. While it is false, getCleanLog and getCleanType return null whatever their fields hold.
 * ParCleanLog reads the record through getCleanLog, so it needs a record-built model.
 */
package com.obrinex.robot.robot.more.worklog;

import com.elnolor.lib_iot_client.robot.CleanStatistics;
import com.elnolor.lib_iot_client.robot.CleanType;

import java.io.Serializable;
import java.util.ArrayList;

public class CleanLogModel implements Serializable {
    protected static final String TAG = CleanLogModel.class.getSimpleName();
    public int aiavoid;
    public ArrayList<Integer> aitypes;
    public int aiopen;
    private CleanLogRecord cleanLog;
    private CleanType cleanType;
    private int cleanedArea;
    private boolean isSuper;
    private long lastTime;
    private long startCleanTimestamp;

    /**
     * Copies only the area, duration and start timestamp; the AI fields keep their defaults and
     * aitypes stays null.
     */
    public CleanLogModel(CleanStatistics cleanStatistics) {
        this.cleanedArea = cleanStatistics.cleanedArea;
        this.lastTime = cleanStatistics.lastTime;
        this.startCleanTimestamp = cleanStatistics.startCleanTimestamp;
        this.isSuper = false;
    }

    public int getAiavoid() {
        return this.aiavoid;
    }

    public int getAiopen() {
        return this.aiopen;
    }

    public ArrayList<Integer> getAitypes() {
        return this.aitypes;
    }

    public CleanLogRecord getCleanLog() {
        if (!isSuper()) {
            return null;
        }
        return this.cleanLog;
    }

    public CleanType getCleanType() {
        if (!isSuper()) {
            return null;
        }
        return this.cleanType;
    }

    public int getCleanedArea() {
        return this.cleanedArea;
    }

    public long getLastTime() {
        return this.lastTime;
    }

    public long getStartCleanTimestamp() {
        return this.startCleanTimestamp;
    }

    public boolean isSuper() {
        return this.isSuper;
    }

    public void setAiavoid(int aiavoid) {
        this.aiavoid = aiavoid;
    }

    public void setAitypes(ArrayList<Integer> aitypes) {
        this.aitypes = aitypes;
    }

    public void setCleanLog(CleanLogRecord cleanLogRecord) {
        this.cleanLog = cleanLogRecord;
    }

    public void setCleanType(CleanType cleanType) {
        this.cleanType = cleanType;
    }

    public void setCleanedArea(int cleanedArea) {
        this.cleanedArea = cleanedArea;
    }

    public void setLastTime(long lastTime) {
        this.lastTime = lastTime;
    }

    public void setStartCleanTimestamp(long startCleanTimestamp) {
        this.startCleanTimestamp = startCleanTimestamp;
    }

    /**
     * Setting this to true on a statistics-built model makes getCleanLog and getCleanType return
     * their unset, null fields.
     */
    public void setSuper(boolean isSuper) {
        this.isSuper = isSuper;
    }

    /**
     * Maps record fields to model fields as assigned below: aiavoid takes the record's
     * startTimestamp, aiopen takes its cleanedArea, and cleanedArea takes area. A null aiTypes
     * list becomes an empty one, so aitypes is non-null right after this constructor.
     */
    public CleanLogModel(CleanLogRecord cleanLogRecord) {
        this.cleanLog = cleanLogRecord;
        this.cleanType = cleanLogRecord.cleanType;
        this.cleanedArea = cleanLogRecord.area;
        this.lastTime = cleanLogRecord.last;
        this.startCleanTimestamp = cleanLogRecord.ts;
        this.aiavoid = cleanLogRecord.startTimestamp;
        ArrayList<Integer> aiTypes = cleanLogRecord.aiTypes;
        this.aitypes = aiTypes == null ? new ArrayList<>() : aiTypes;
        this.aiopen = cleanLogRecord.cleanedArea;
        this.isSuper = true;
    }
}
