package com.obrinex.basic_map.model;

import com.obrinex.module_sdk.bean.robotbean.SinglePos;

/**
 * Position holder - stores a single position.
 */
public class RobotPosition {
    /**
     * Null until setPosition is called, and getPosition returns null until then.
     */
    private SinglePos position;

    /**
     * Get the stored position.
     */
    public SinglePos getPosition() {
        return position;
    }

    /**
     * Set the stored position.
     */
    public void setPosition(SinglePos position) {
        this.position = position;
    }
}
