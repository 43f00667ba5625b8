/*
 * Serializable holder for one batch of MapAIObject entries with cid and mid strings and
 * pointStart, pointCount and totalCount numbers; getPrintMsg turns the count and each entry's pid
 * and status into a single string.
 */
package com.obrinex.module_sdk.bean.robotbean;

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

    public ArrayList<MapAIObject> getPointValue() {
        return pointValue;
    }

    /**
     * Builds "pointCount=" and then ";pid=...;status=..." for each non-null entry, and a null
     * pointCount prints as "null"; for example pointCount 2 with entries [(pid p1, status 0),
     * null] gives pointCount=2;pid=p1;status=0.
     */
    public String getPrintMsg(){
        StringBuffer sb = new StringBuffer();
        sb.append("pointCount="+getPointCount());

        // A null or empty list returns just the count part, so the loop never runs over a null
        // list.
        if(getPointValue()==null||getPointValue().isEmpty())
            return sb.toString();
        for(MapAIObject obj: getPointValue()){
            if(obj==null)
                continue;
            sb.append(";"+"pid="+obj.getPid()+";"+"status="+obj.getStatus());
        }

        return sb.toString();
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
