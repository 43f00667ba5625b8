/*
 * Serializable totals for cleaning runs: the run count, cleaned area and time, set once by the
 * constructor in that order.
 */
package com.obrinex.robot.robot.more.worklog;

import java.io.Serializable;

public class CleanSumData implements Serializable {
    public int cleanedArea;
    public int count;
    public long lastTime;

    public CleanSumData(int count, int cleanedArea, long lastTime) {
        this.count = count;
        this.cleanedArea = cleanedArea;
        this.lastTime = lastTime;
    }
}
