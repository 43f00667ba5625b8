/*
 * Tree node for an area hierarchy. Each node has an id, a name, an alias, a first letter, a parent
 * id and a sort order, and its children are a list of further AreaData nodes. Nothing here checks
 * that a child's parentId matches its parent's areaId, or sorts children by sort.
 */
package com.obrinex.econetwork.bean;

import java.util.List;

public class AreaData {

    private String areaId;
    private String areaName;
    /**
     * Null unless set. The recursive type allows any depth, so code that walks it must handle a
     * null list at the leaves.
     */
    private List<AreaData> childrenList;
    private String firstLetter;
    private String otherName;
    private String parentId;
    private int sort;

    public String getAreaId() {
        return areaId;
    }

    public String getAreaName() {
        return areaName;
    }

    public List<AreaData> getChildrenList() {
        return childrenList;
    }

    public String getFirstLetter() {
        return firstLetter;
    }

    public String getOtherName() {
        return otherName;
    }

    public String getParentId() {
        return parentId;
    }

    public int getSort() {
        return sort;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public void setChildrenList(List<AreaData> childrenList) {
        this.childrenList = childrenList;
    }

    public void setFirstLetter(String firstLetter) {
        this.firstLetter = firstLetter;
    }

    public void setOtherName(String otherName) {
        this.otherName = otherName;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    @Override
    public String toString() {
        // Returns just the area name, so any list or log that calls toString shows the name alone.
        // A null name yields null rather than text.
        return areaName;
    }
}
