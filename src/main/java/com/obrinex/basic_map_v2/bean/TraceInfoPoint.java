package com.obrinex.basic_map_v2.bean;

/**
 * One point of the robot's trace as drawn: its place in map units, its trace type (-1 for a
 * placeholder where the robot sent none) and whether it joins the point before it.
 */
public class TraceInfoPoint {
    private float x;
    private float y;
    private byte type;
    private boolean connectedWithPrevious;

    public TraceInfoPoint() {
    }

    public TraceInfoPoint(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public byte getType() {
        return type;
    }

    public void setType(byte type) {
        this.type = type;
    }

    public boolean isConnectedWithPrevious() {
        return connectedWithPrevious;
    }

    public void setConnectedWithPrevious(boolean connectedWithPrevious) {
        this.connectedWithPrevious = connectedWithPrevious;
    }
}
