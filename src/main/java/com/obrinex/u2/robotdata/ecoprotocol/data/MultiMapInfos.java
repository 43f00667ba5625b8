/*
 * Serializable holder for two nullable values, a and act, each read and written through a plain
 * getter and setter pair with no checks.
 */
package com.obrinex.u2.robotdata.ecoprotocol.data;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Holds an enable value and a list of RobotMapInfo entries, and derives two booleans from them:
 * whether enable is exactly 1, and whether any listed map is still unbuilt.
 */
public class MultiMapInfos implements Serializable {
    private Integer enable;

    private ArrayList<RobotMapInfo> info;

    public Integer getEnable() {
        return enable;
    }

    public ArrayList<RobotMapInfo> getInfo() {
        return info;
    }

    /**
     * Returns false for a null or empty list; otherwise stops at the first entry whose status
     * equals RobotMapInfo.UNBUILT (0), so statuses 1, 0 yield true.
     */
    public boolean hasNewMap() {
        if(info == null || info.size() == 0) {
            return false;
        }
        for (RobotMapInfo item : info) {
            if(item.getStatus() == RobotMapInfo.UNBUILT) {
                return true;
            }
        }
        return false;
    }

    /**
     * Null, or any value other than 1, counts as disabled.
     */
    public boolean isEnable() {
        return this.enable != null && this.enable == 1;
    }

    public void setEnable(Integer enable) {
        this.enable = enable;
    }

    public void setInfo(ArrayList<RobotMapInfo> info) {
        this.info = info;
    }
}
