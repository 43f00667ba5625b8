/*
 * Serializable line made of an identifier and an ordered list of points, with a deep clone.
 */
package com.obrinex.basic_map.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LinePoint implements Serializable, Cloneable{
    private String mssid;
    private List<Point> points;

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
        // The copy gets its own list of cloned Points, so moving a point in the clone leaves the
        // original unchanged. The points list must not be null, or the loop throws
        // NullPointerException.
        LinePoint linePoint = (LinePoint) super.clone();
        linePoint.mssid = this.mssid;
        linePoint.points = new ArrayList<>();
        for (int i = 0 ;i < this.points.size() ;i++){
            //深度赋值
            linePoint.points.add(this.points.get(i).clone());
        }
        return linePoint;
    }
}
