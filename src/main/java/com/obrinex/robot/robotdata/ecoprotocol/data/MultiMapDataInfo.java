package com.obrinex.robot.robotdata.ecoprotocol.data;

import java.io.Serializable;

/**
 * One piece of a multi-map transfer: map id and data type, the piece index among totalCount, map size and pixel width, and the piece value.
 */
public class MultiMapDataInfo implements Serializable {
    private String mid;
    private String type;
    private int index;
    private int totalCount;
    private int width;
    private int height;
    private int pixel;
    private String value;

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getIndex() {
        return index;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getPixel() {
        return pixel;
    }

    public String getValue() {
        return value;
    }
}
