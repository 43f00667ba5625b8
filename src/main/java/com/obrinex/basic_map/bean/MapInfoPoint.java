/*
 * A Point that also carries separate map coordinates, a cell type and the cell's raw byte value.
 */
package com.obrinex.basic_map.bean;

public class MapInfoPoint extends Point {
    private int mapX;
    private int mapY;

    /**
     * mapX and mapY start at 0; the constructor sets only the inherited x and y.
     */
    public MapInfoPoint(int x, int y) {
        super(x, y);
    }

    private int pointType;
    private byte rawValue;

    /** The cell's type: 1 floor, 2 wall, 3 carpet, 4 a room's cell (its room id is the raw value). */
    public int getCellType() {
        return pointType;
    }

    public void setPointType(int pointType) {
        this.pointType = pointType;
    }

    /**
     * The byte is sign-extended, so a stored (byte) 200 comes back as -56.
     */
    public int getCellId() {
        return rawValue;
    }

    public void setRawValue(byte rawValue) {
        this.rawValue = rawValue;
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
