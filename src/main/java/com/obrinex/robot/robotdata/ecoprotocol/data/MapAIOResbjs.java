/*
 * Serializable holder for a cid and a mid, three Integer counters named pointStart, pointCount and
 * totalCount, and a list of MapAIObject entries in pointValue. Its fields match MapAIObjs one for
 * one, but the two classes share no supertype, so an instance of one cannot stand in for the
 * other.
 */
package com.obrinex.robot.robotdata.ecoprotocol.data;

import java.io.Serializable;
import java.util.ArrayList;

public class MapAIOResbjs implements Serializable {
    private String cid;
    private String mid;
    private Integer pointCount;
    private Integer pointStart;
    private ArrayList<MapAIObject> pointValue;
    private Integer totalCount;

    public String getCid() {
        return cid;
    }

    public String getMid() {
        return mid;
    }

    public Integer getPointCount() {
        return pointCount;
    }

    public Integer getPointStart() {
        return pointStart;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing entries through it changes
     * this object's data.
     */
    public ArrayList<MapAIObject> getPointValue() {
        return pointValue;
    }

    public Integer getTotalCount() {
        return totalCount;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public void setPointCount(Integer pointCount) {
        this.pointCount = pointCount;
    }

    public void setPointStart(Integer pointStart) {
        this.pointStart = pointStart;
    }

    public void setPointValue(ArrayList<MapAIObject> pointValue) {
        this.pointValue = pointValue;
    }

    public void setTotalCount(Integer totalCount) {
        this.totalCount = totalCount;
    }
}
