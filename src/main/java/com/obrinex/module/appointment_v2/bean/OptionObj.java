/*
 * Carries scheduling options: a list of schedule type codes and three int settings from the
 * constructor. It also holds a map info source string that only its setter fills, so that string
 * is null after construction.
 */
package com.obrinex.module.appointment_v2.bean;

import java.util.ArrayList;

public class OptionObj {

    private ArrayList<Integer> schedType;
    private int dndConflict, maxCount, supportAdvance;
    private String mapInfoDataSource;

    /**
     * Keeps the given list reference, so later changes to the caller's list show through
     * getSchedType.
     */
    public OptionObj(ArrayList<Integer> schedType, int dndConflict, int maxCount, int supportAdvance) {
        this.schedType = schedType;
        this.dndConflict = dndConflict;
        this.maxCount = maxCount;
        this.supportAdvance = supportAdvance;
    }

    public int getDndConflict() {
        return dndConflict;
    }

    public String getMapInfoDataSource() {
        return mapInfoDataSource;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public ArrayList<Integer> getSchedType() {
        return schedType;
    }

    public int getSupportAdvance() {
        return supportAdvance;
    }

    public void setDndConflict(int dndConflict) {
        this.dndConflict = dndConflict;
    }

    public void setMapInfoDataSource(String mapInfoDataSource) {
        this.mapInfoDataSource = mapInfoDataSource;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public void setSchedType(ArrayList<Integer> schedType) {
        this.schedType = schedType;
    }

    public void setSupportAdvance(int supportAdvance) {
        this.supportAdvance = supportAdvance;
    }
}
