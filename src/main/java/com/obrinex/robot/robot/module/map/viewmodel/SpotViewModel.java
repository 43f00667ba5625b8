/*
 * Keeps a spot's map position and its screen position. updateScreenPos recomputes the screen
 * position through MapDrawModel, so after the transform changes the stored value is stale until it
 * runs again.
 */
package com.obrinex.robot.robot.module.map.viewmodel;

import com.obrinex.robot.robot.module.map.bean.FloatPoint;
import com.obrinex.robot.robotdata.ecoprotocol.data.SinglePos;

public class SpotViewModel {
    private SinglePos spotPos;
    private FloatPoint screenPos;

    public SinglePos getSpotPos() {
        return spotPos;
    }

    public FloatPoint getScreenPos() {
        return screenPos;
    }

    public void updateScreenPos(MapDrawModel drawModel) {
        // With either value null the previous screenPos is kept.
        if (drawModel == null || spotPos == null){
            return;
        }
        int px = spotPos.getX();
        int py = spotPos.getY();
        screenPos = new FloatPoint(drawModel.toScreenX(px),
                drawModel.toScreenY(py));
    }

    public void setSpotPos(SinglePos spotPos) {
        this.spotPos = spotPos;
    }

    public void setScreenPos(FloatPoint screenPos) {
        this.screenPos = screenPos;
    }
}
