/*
 * Holds summed cleaning figures: a record count, the total cleaned area and the latest finish
 * time, all set together through the constructor.
 */
package com.obrinex.module.work_log_v2.bean;

import java.io.Serializable;

public class CleanSumData implements Serializable {
    /***
     * 清扫记录次数
     */
    public int count ;
    /**
     * 清扫总面积
     */
    public int cleanedArea;
    /**
     * 最近一次清扫完成的时间
     */
    public long lastTime;

    public CleanSumData(int count, int cleanedArea, long lastTime) {
        this.count = count;
        this.cleanedArea = cleanedArea;
        this.lastTime = lastTime;
    }
}
