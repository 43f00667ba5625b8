/*
 * Carries one suction level as an int; the no-argument constructor leaves it 0 until setSpeed
 * assigns a level.
 */
package com.obrinex.robot.robotdata.ecoprotocol.data;

import java.io.Serializable;

/**
 * Suction level of the robot.
 */
public class Speed implements Serializable {
    private int speed;

    public Speed() {
    }

    public Speed(int speed) {
        this.speed = speed;
    }

    public int getSpeed() {
        return speed;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }
}
