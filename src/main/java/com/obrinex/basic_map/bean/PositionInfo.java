/*
 * Mutable holder for a position: float x and y, an enabled flag and a byte type. The no-argument
 * constructor leaves everything zero or false. The two-argument one sets only the coordinates,
 * leaving the position disabled with type 0.
 */
package com.obrinex.basic_map.bean;

public class PositionInfo {
    private float x;
    private float y;
    private boolean enabled;
    private byte type;

    public byte getType() {
        return type;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setType(byte type) {
        this.type = type;
    }

    public void setX(float x) {
        this.x = x;
    }

    public void setY(float y) {
        this.y = y;
    }

    public PositionInfo() {
    }

    public PositionInfo(float x, float y) {
        this.x = x;
        this.y = y;
    }

}
