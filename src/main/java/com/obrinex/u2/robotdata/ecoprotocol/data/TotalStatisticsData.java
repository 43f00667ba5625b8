/*
 * Serializable totals of three nullable Integer values, area, count and time, stored and returned
 * unchanged, with no defaults or checks applied.
 */
package com.obrinex.u2.robotdata.ecoprotocol.data;

import java.io.Serializable;

public class TotalStatisticsData implements Serializable {
    private Integer area;//清扫面积
    private Integer count;//清扫次数
    private Integer time;//清扫时长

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
