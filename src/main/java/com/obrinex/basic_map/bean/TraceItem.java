package com.obrinex.basic_map.bean;

/** One trace point in map units: its type (0 cleaning, 1 brush) and whether it joins the previous. */
public class TraceItem {
    private float x;
    private float y;
    private byte type;
    private boolean connected;

    public TraceItem() {
    }

    public TraceItem(float x, float y) {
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

    public boolean isConnected() {
        return connected;
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
    }
}
