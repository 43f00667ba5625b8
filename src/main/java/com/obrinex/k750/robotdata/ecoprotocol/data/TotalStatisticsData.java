/*
 * Serializable holder for cumulative cleaning totals: area, number of cleans and total time. The
 * fields are boxed Integers, so each stays null until set and must be checked before unboxing.
 */
package com.obrinex.k750.robotdata.ecoprotocol.data;

import java.io.Serializable;

public class TotalStatisticsData implements Serializable {
    //面积
    private Integer area;
    //清扫总次数
    private Integer count;
    //总时间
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
