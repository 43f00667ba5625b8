package com.elnolor.lib_iot_client.robot;

import java.io.Serializable;

/** A point on the robot's map, in map units. */
public class Position implements Serializable {
    public float x;
    public float y;
    public int angle;

    public Position() {
    }

    public Position(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
