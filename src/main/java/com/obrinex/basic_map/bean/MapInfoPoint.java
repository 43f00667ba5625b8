package com.obrinex.basic_map.bean;

/**
 * A Point that also carries mapX and mapY, which start at 0 and are set separately.
 */
public class MapInfoPoint extends Point {
    private int mapX;
    private int mapY;

    public MapInfoPoint(int x, int y) {
        super(x, y);
    }

    public int getMapX() {
        return mapX;
    }

    public int getMapY() {
        return mapY;
    }

    public void setMapX(int mapX) {
        this.mapX = mapX;
    }

    public void setMapY(int mapY) {
        this.mapY = mapY;
    }
}
