/*
 * Totals across all cleaning runs, filled by Gson from the statistics response. The fields are
 * boxed Integers, so a key missing from the JSON leaves null, and callers must check before
 * unboxing.
 */
package com.obrinex.module.work_log_v2.bean;

import java.io.Serializable;

public class TotalStatisticsData implements Serializable {
    /** 总面积 */
    private Integer area;
    /** 总清扫次数 */
    private Integer count;
    /** 总时间 */
    private Integer time;

    public Integer getArea() {
        return this.area;
    }

    public Integer getCount() {
        return this.count;
    }

    public Integer getTime() {
        return this.time;
    }

    public void setArea(Integer area) {
        this.area = area;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public void setTime(Integer time) {
        this.time = time;
    }
}
