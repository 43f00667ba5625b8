/*
 * Serializable holder for one map record: string type, state and mid, four Integer size fields for
 * cells and pieces, a pixel value and a string value. Each field is null until its setter runs,
 * and getters return exactly what was stored, with no checks or conversion.
 */
package com.obrinex.robot.robotdata.ecoprotocol.data;

import java.io.Serializable;

public class MajorMap implements Serializable {
    /**
     * type and state are plain strings; MajorMapParams and MapStateParams declare constants with
     * matching names, but nothing here enforces them.
     */
    private String type;
    private String state;
    private String mid;
    /**
     * These Integer fields may be null, so unboxing them into int for size arithmetic throws
     * NullPointerException until they are set.
     */
    private Integer pixel;
    private Integer cellWidth;
    private Integer cellHeight;
    private Integer pieceWidth;
    private Integer pieceHeight;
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
