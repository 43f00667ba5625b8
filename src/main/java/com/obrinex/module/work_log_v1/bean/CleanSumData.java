/*
 * Serializable holder of a run count, cleaned area and last time; the constructor takes count
 * first, then area.
 */
package com.obrinex.module.work_log_v1.bean;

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
