/*
 * Serializable holder for a map id, a type, a pieceIndex and a pieceValue string, each stored and
 * returned unchanged. pieceIndex is a nullable Integer, so a caller that uses it as an array or
 * list index must check it for null first.
 */
package com.obrinex.robot.robotdata.ecoprotocol.data;

import java.io.Serializable;

public class MinorMap implements Serializable {
    private String mid;
    private String type;
    private Integer pieceIndex;
    private String pieceValue;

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
