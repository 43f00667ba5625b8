/*
 * Serializable bean carrying one map record: grid and piece sizes, a pixel value, and mid, state,
 * type and value Strings. Every setter stores its argument as given, with no range or null check,
 * and every getter returns the stored reference, so a field that was never set reads as null.
 */
package com.obrinex.k750.robotdata.ecoprotocol.data;

import java.io.Serializable;

public class MajorMap implements Serializable {
    /**
     * Sizes and pixel are boxed Integers, so a field absent from the incoming data stays null
     * rather than 0; unboxing one without a null check throws NullPointerException.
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
     * value is a plain String; nothing here parses or validates its contents.
     */
    private String value;

    public Integer getCellHeight() {
        return this.cellHeight;
    }

    public Integer getCellWidth() {
        return this.cellWidth;
    }

    public String getMid() {
        return this.mid;
    }

    public Integer getPieceHeight() {
        return this.pieceHeight;
    }

    public Integer getPieceWidth() {
        return this.pieceWidth;
    }

    public Integer getPixel() {
        return this.pixel;
    }

    public String getState() {
        return this.state;
    }

    public String getType() {
        return this.type;
    }

    public String getValue() {
        return this.value;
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
