/*
 * Serializable bean carrying a map set's batid, mid and msid, its int fields count, index,
 * infoSize, serial, start and totalCount, a type string, a list of MapSubSet, and subsets both as
 * a raw string and as an Integer-keyed TreeMap. The getters hand back the stored list and map
 * themselves, so callers that change them change this object's state.
 */
package com.obrinex.module_sdk.bean.robotbean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.TreeMap;

public class MapSetV2 implements Serializable {
    private String batid;
    private int count;
    private int index;
    private int infoSize;
    private String mid;
    private String msid;
    private int serial;
    private int start;
    private ArrayList<MapSubSet> subSetV2ArrayList;
    /**
     * Nothing in this class keeps subsets and subsetsMap in step; each is set on its own.
     */
    private String subsets;
    private int totalCount;
    private String type;
    /**
     * Starts as an empty TreeMap, so getSubsetsMap is non-null until setSubsetsMap is given null;
     * TreeMap keeps keys ascending, so keys put as 3, 1, 2 are iterated as 1, 2, 3.
     */
    private TreeMap<Integer, String> subsetsMap = new TreeMap<>();


    public String getBatid() {
        return batid;
    }

    public int getCount() {
        return count;
    }

    public int getIndex() {
        return index;
    }

    public int getInfoSize() {
        return infoSize;
    }

    public String getMid() {
        return mid;
    }

    public String getMsid() {
        return msid;
    }

    public int getSerial() {
        return serial;
    }

    public int getStart() {
        return start;
    }

    public ArrayList<MapSubSet> getSubSetV2ArrayList() {
        return subSetV2ArrayList;
    }

    public String getSubsets() {
        return subsets;
    }

    public TreeMap<Integer, String> getSubsetsMap() {
        return subsetsMap;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public String getType() {
        return type;
    }

    public void setBatid(String batid) {
        this.batid = batid;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setInfoSize(int infoSize) {
        this.infoSize = infoSize;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public void setMsid(String msid) {
        this.msid = msid;
    }

    public void setSerial(int serial) {
        this.serial = serial;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public void setSubSetV2ArrayList(ArrayList<MapSubSet> subSetV2ArrayList) {
        this.subSetV2ArrayList = subSetV2ArrayList;
    }

    public void setSubsets(String subsets) {
        this.subsets = subsets;
    }

    public void setSubsetsMap(TreeMap<Integer, String> subsetsMap) {
        this.subsetsMap = subsetsMap;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public void setType(String type) {
        this.type = type;
    }
}
