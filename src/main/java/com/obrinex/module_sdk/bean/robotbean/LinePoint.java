/*
 * Holds an mssid string and a list of Point objects, with a clone that gives the copy its own list
 * of cloned points.
 */
package com.obrinex.module_sdk.bean.robotbean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LinePoint implements Serializable,Cloneable{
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
        LinePoint obj=(LinePoint) super.clone();
        obj.mssid=mssid;
        // A fresh ArrayList is built and filled from each Point's own clone, so changing the
        // copy's list leaves this object's list untouched.
        obj.points=new ArrayList<>();
        for (int i=0;i<points.size();i++) {
            obj.points.add(points.get(i).clone());
        }
        return obj;
    }
}
