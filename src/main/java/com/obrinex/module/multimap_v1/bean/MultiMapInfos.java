/*
 * Serializable wrapper for an enable flag and a list of RobotMapInfo entries.
 */
package com.obrinex.module.multimap_v1.bean;

import java.io.Serializable;
import java.util.ArrayList;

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
     * True when any entry has status 0, RobotMapInfo.UNSAVE; a null or empty list gives false, and
     * a null entry or null status throws on unboxing.
     */
    public boolean hasNewMap(){
        if (info != null && info.size() != 0) {
            for (RobotMapInfo robotMapInfo : info) {
                if (robotMapInfo.getStatus() == 0) {
                    return true;
                }
            }
        }
        return false;

    }

    /**
     * Only the value 1 counts as enabled; null and any other number give false.
     */
    public boolean isEnable() {
        return enable != null && enable == 1;
    }

    public void setEnable(Integer enable) {
        this.enable = enable;
    }

    public void setInfo(ArrayList<RobotMapInfo> info) {
        this.info = info;
    }
}
