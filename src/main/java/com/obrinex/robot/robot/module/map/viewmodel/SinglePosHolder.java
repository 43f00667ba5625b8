/*
 * One SinglePos slot, null until setPos; MapDrawModel.getSpotPosition reads it.
 */
package com.obrinex.robot.robot.module.map.viewmodel;

import com.obrinex.robot.robotdata.ecoprotocol.data.SinglePos;

public class SinglePosHolder {
    private SinglePos pos;

    public SinglePos getPos() {
        return pos;
    }

    public void setPos(SinglePos v) {
        pos = v;
    }
}
