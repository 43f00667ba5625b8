/*
 * Serializable holder for a list of RobotMapInfo entries plus an enable flag, with two checks
 * derived from them.
 */
package com.obrinex.k750.robotdata.ecoprotocol.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

public class MultiMapInfos implements Serializable {
    private Integer enable;
    private ArrayList<RobotMapInfo> info;

    public Integer getEnable() {
        return this.enable;
    }

    public ArrayList<RobotMapInfo> getInfo() {
        return this.info;
    }

    /**
     * Returns true at the first entry whose status is 0; a null or empty list returns false, and
     * an entry reached whose status is null throws NullPointerException at intValue.
     */
    public boolean hasNewMap() {
        ArrayList<RobotMapInfo> arrayList = this.info;
        if (arrayList == null || arrayList.size() == 0) {
            return false;
        }
        Iterator<RobotMapInfo> it = this.info.iterator();
        while (it.hasNext()) {
            if (it.next().getStatus().intValue() == 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only exactly 1 counts as enabled; null, 0 or 2 all return false.
     */
    public boolean isEnable() {
        return this.enable != null && this.enable.intValue() == 1;
    }

    public void setEnable(Integer enable) {
        this.enable = enable;
    }

    public void setInfo(ArrayList<RobotMapInfo> arrayList) {
        this.info = arrayList;
    }
}
