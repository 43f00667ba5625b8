/*
 * Serializable holder for a multi-map enable flag and a list of RobotMapInfo entries; isEnable and
 * hasNewMap derive booleans from those two fields without changing them.
 */
package com.obrinex.robot.robotdata.ecoprotocol.data;

import java.io.Serializable;
import java.util.ArrayList;

public class MultiMapInfos implements Serializable {

    private Integer enable;                         //  多地图开启
    private ArrayList<RobotMapInfo> info;     //  机器人地图信息(ArrayList<RobotMapInfo>)

    public Integer getEnable() {
        return enable;
    }

    public ArrayList<RobotMapInfo> getInfo() {
        return info;
    }

    /**
     * A null or empty list gives false; otherwise the method stops at the first entry whose status
     * is 0, so for statuses 1, 0, 1 it returns true at the second entry.
     */
    public boolean hasNewMap() {
        if (info == null || info.size() == 0) {
            return false;
        }
        for (RobotMapInfo robotMapInfo : info) {
            if (robotMapInfo.getStatus() == 0)
                return true;
        }

        return false;

    }

    public boolean isEnable() {
        // A null enable, or any value other than 1, counts as off.
        return enable != null && enable == 1;
    }

    public void setEnable(Integer enable) {
        this.enable = enable;
    }

    public void setInfo(ArrayList<RobotMapInfo> info) {
        this.info = info;
    }

}
