/*
 * Lifetime totals built by Gson from the getTotalStats payload; the boxed Integer fields stay null
 * when a key is missing, so callers must check before unboxing.
 */
package com.obrinex.module.work_log_v1.bean;

import java.io.Serializable;

public class TotalStatisticsData implements Serializable {
    private Integer area;
    private Integer count;
    private Integer time;

    public Integer getArea() {
        return area;
    }

    public Integer getCount() {
        return count;
    }

    public Integer getTime() {
        return time;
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
