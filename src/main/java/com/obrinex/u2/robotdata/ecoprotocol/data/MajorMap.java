/*
 * Holds mid, state, type and value strings plus Integer cell, piece and pixel sizes, each null
 * until its setter runs.
 */
package com.obrinex.u2.robotdata.ecoprotocol.data;

import java.io.Serializable;

public class MajorMap implements Serializable {
    /**
     * cellHeight, cellWidth, pieceHeight, pieceWidth and pixel are separate Integer fields. No
     * method here derives one from another or checks them, and arithmetic on any unset one unboxes
     * null and throws NullPointerException.
     */
    private Integer cellHeight;
    private Integer cellWidth;
    private String mid;
    private Integer pieceHeight;
    private Integer pieceWidth;
    private Integer pixel;
    private String state;
    private String type;
    /**
     * value is kept as an unparsed string. mid is also a field name in MinorMap, MapPoints and
     * AICleanData, though nothing in these classes links them.
     */
    private String value;

    public Integer getCellHeight() {
        return cellHeight;
    }

    public Integer getCellWidth() {
        return cellWidth;
    }

    public String getMid() {
        return mid;
    }

    public Integer getPieceHeight() {
        return pieceHeight;
    }

    public Integer getPieceWidth() {
        return pieceWidth;
    }

    public Integer getPixel() {
        return pixel;
    }

    public String getState() {
        return state;
    }

    public String getType() {
        return type;
    }


    public String getValue() {
        return value;
    }

    public void setCellHeight(Integer cellHeight) {
        this.cellHeight = cellHeight;
    }

    public void setCellWidth(Integer cellWidth) {
        this.cellWidth = cellWidth;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public void setPieceHeight(Integer pieceHeight) {
        this.pieceHeight = pieceHeight;
    }

    public void setPieceWidth(Integer pieceWidth) {
        this.pieceWidth = pieceWidth;
    }

    public void setPixel(Integer pixel) {
        this.pixel = pixel;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setType(String type) {
        this.type = type;
    }


    public void setValue(String value) {
        this.value = value;
    }
}
