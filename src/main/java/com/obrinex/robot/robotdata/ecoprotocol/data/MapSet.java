/*
 * Serializable, cloneable holder for one map set: ids, type, act, count, name and a list of
 * MapSubSet entries. getMapSubSet finds an entry by mssid, and clone gives a copy whose subset
 * list and entries are new objects.
 */
package com.obrinex.robot.robotdata.ecoprotocol.data;

import java.io.Serializable;
import java.util.ArrayList;

public class MapSet implements Serializable,Cloneable {
    private String mid;
    private String msid;
    private String type;
    private String act;
    private Integer count;
    private String name;
    /** 存储MapSubSet **/
    private ArrayList<MapSubSet> subsets;

    public String getAct() {
        return act;
    }

    public Integer getCount() {
        return count;
    }

    /**
     * Linear scan that returns the first entry whose mssid equals the argument, or null if none
     * does; it throws NullPointerException if subsets is null or if a scanned entry's mssid is
     * null.
     */
    public MapSubSet getMapSubSet(String mssid){
        for (MapSubSet m:subsets) {
            if (m.getMssid().equals(mssid))
                return m;
        }

        return null ;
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

    public void setMid(String mid) {
        this.mid = mid;
    }

    public void setMsid(String msid) {
        this.msid = msid;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSubsets(ArrayList<MapSubSet> subsets) {
        this.subsets = subsets;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public MapSet clone() {
        MapSet mapSet = null;
        try {
            mapSet = (MapSet)super.clone();

            ArrayList<MapSubSet> mapSubSets = new ArrayList<>();
            // With no subset list, the shallow copy is returned as it is, and its subsets field is
            // also null.
            if (subsets == null)
                return mapSet ;
            // Each entry is cloned so the copy owns separate objects: for a set with two subsets
            // the copy gets a new list of two new entries, and editing them leaves the original
            // untouched.
            for (MapSubSet mapSubset: subsets) {
                mapSubSets.add(mapSubset.clone());
            }
            mapSet.subsets = mapSubSets ;

        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }

        return mapSet ;
    }
}
