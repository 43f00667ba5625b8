/*
 * Serializable holder with the same six fields as MapAIOResbjs: cid, mid, three Integer counters
 * and a list of MapAIObject entries. The two are unrelated types, so converting between them means
 * copying each field.
 */
package com.obrinex.robot.robotdata.ecoprotocol.data;

import java.io.Serializable;
import java.util.ArrayList;

public class MapAIObjs implements Serializable {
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
     * The getter and setter pass the list reference through unchanged; if a list given to
     * setPointValue is later changed by its owner, the change shows up here too.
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
