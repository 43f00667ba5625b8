/*
 * Point on the integer map that also stores a row and a column; both start at zero and the
 * constructor does not set them.
 */
package com.obrinex.robot.robot.module.map.bean;

public class MapInfoPoint extends Point {
    private int col;
    private int row;

    public MapInfoPoint(int x, int y) {
        super(x, y);
    }

    public int getRow() {
        return this.row;
    }

    public int getCol() {
        return this.col;
    }

    public void setRow(int row) {
        this.row = row;
    }

    public void setCol(int col) {
        this.col = col;
    }
}
