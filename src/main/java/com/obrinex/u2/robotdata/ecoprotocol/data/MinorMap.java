/*
 * Holds mid, pieceValue and type strings and an Integer pieceIndex, all null until set. pieceValue
 * is stored unparsed, and nothing checks pieceIndex against any range.
 */
package com.obrinex.u2.robotdata.ecoprotocol.data;

import java.io.Serializable;

public class MinorMap implements Serializable {
    private String mid;
    private Integer pieceIndex;
    private String pieceValue;
    private String type;

    public String getMid() {
        return mid;
    }

    public Integer getPieceIndex() {
        return pieceIndex;
    }

    public String getPieceValue() {
        return pieceValue;
    }

    public String getType() {
        return type;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public void setPieceIndex(Integer pieceIndex) {
        this.pieceIndex = pieceIndex;
    }

    public void setPieceValue(String pieceValue) {
        this.pieceValue = pieceValue;
    }

    public void setType(String type) {
        this.type = type;
    }
}
