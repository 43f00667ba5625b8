/*
 * Holds one map line as an identifier string plus an ordered list of points, and can make a deep
 * copy so that editing the copy's points leaves the original untouched.
 */
package com.obrinex.basic_map_v2.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LinePoint implements Serializable, Cloneable {
    private String mssid;
    private List<Point> points;            //地图线段

    public LinePoint() {
    }

    public String getMssid() {
        return mssid;
    }

    public List<Point> getPoints() {
        return points;
    }

    public void setMssid(String mssid) {
        this.mssid = mssid;
    }

    public void setPoints(List<Point> points) {
        this.points = points;
    }

    @Override
    protected LinePoint clone() throws CloneNotSupportedException {
        LinePoint obj = (LinePoint) super.clone();
        obj.mssid = this.mssid;
        // Builds a new list and clones each point into it, so the copy shares no Point objects
        // with this one; points must be non-null here.
        obj.points = new ArrayList<>();
        for (int i = 0; i < this.points.size(); i++) {
            obj.points.add(this.points.get(i).clone());
        }
        return obj;
    }
}
