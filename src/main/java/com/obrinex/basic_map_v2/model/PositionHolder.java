/*
 * Holds one replaceable SinglePos reference, which is null until setPosition is called.
 */
package com.obrinex.basic_map_v2.model;

import com.obrinex.module_sdk.bean.robotbean.SinglePos;

public class PositionHolder {

    private SinglePos position;

    public SinglePos getPosition() {
        return position;
    }

    public void setPosition(SinglePos position) {
        this.position = position;
    }
}
