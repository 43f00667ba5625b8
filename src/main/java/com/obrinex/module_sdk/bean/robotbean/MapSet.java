/*
 * Holds one map set: ids, name, type, counters and a list of MapSubSet entries. getMapSubSet looks
 * an entry up by its mssid. clone produces a copy whose subset list and entries are separate from
 * the original's.
 */
package com.obrinex.module_sdk.bean.robotbean;

import logging.ErrorLogger;

import java.io.Serializable;
import java.util.ArrayList;

public class MapSet implements Serializable, Cloneable {

    private String act;
    private Integer count;
    private Integer hasUnRead;
    private String mid;
    private String msid;
    private String name;
    private ArrayList<MapSubSet> subsets;
    private String type;

    /**
     * A primitive int, so it starts at 0. setStart unboxes its Integer argument, so passing null
     * throws NullPointerException.
     */
    private int start;

    public String getAct() {
        return act;
    }

    public Integer getCount() {
        return count;
    }

    public Integer getHasUnRead() {
        return hasUnRead;
    }

    /**
     * Scans in list order and returns the first subset whose mssid equals the argument, or null
     * when none match. subsets must be set before this is called.
     */
    public MapSubSet getMapSubSet(String mssid) {
        for (MapSubSet subSet : subsets) {
            if (subSet.getMssid().equals(mssid)) {
                return subSet;
            }
        }
        return null;
    }

    public String getMid() {
        return mid;
    }

    public String getMsid() {
        return msid;
    }

    public String getName() {
        return name;
    }

    public Integer getStart() {
        return start;
    }

    public ArrayList<MapSubSet> getSubsets() {
        return subsets;
    }

    public String getType() {
        return type;
    }

    public void setAct(String act) {
        this.act = act;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public void setHasUnRead(Integer hasUnRead) {
        this.hasUnRead = hasUnRead;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public void setMsid(String msid) {
        this.msid = msid;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStart(Integer start) {
        this.start = start;
    }

    public void setSubsets(ArrayList<MapSubSet> subsets) {
        this.subsets = subsets;
    }

    public void setType(String type) {
        this.type = type;
    }



    @Override
    public MapSet clone() {
        try {
            MapSet set = (MapSet) super.clone();
            ArrayList<MapSubSet> clone = new ArrayList<>();
            if (null == subsets) {
                return set;
            }
            for (MapSubSet subSet : subsets) {
                clone.add(subSet.clone());
            }
            set.subsets = clone;
            return set;
        } catch (CloneNotSupportedException e) {
            ErrorLogger.logException(e);
        }
        return null;
    }
}
