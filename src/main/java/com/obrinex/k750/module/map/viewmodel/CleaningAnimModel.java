/*
 * Bundles the robot's clean info with the map state; getCleanMotionState null-checks both the info
 * and its clean state before reading the motion state.
 */
package com.obrinex.k750.module.map.viewmodel;

import com.obrinex.k750.robotdata.ecoprotocol.data.MapState;
import com.obrinex.module_sdk.bean.robotbean.CleanInfo;

import java.io.Serializable;

public class CleaningAnimModel implements Serializable {
    public CleanInfo cleanInfo;
    public MapState mapState;

    public String getCleanMotionState() {
        if (cleanInfo != null && cleanInfo.getCleanState() != null) {
            return cleanInfo.getCleanState().getMotionState();
        }
        return null;
    }
}
