/*
 * Serializable bean for one map piece: a map id, a type String, a boxed piece index and the piece
 * contents as a String.
 */
package com.obrinex.k750.robotdata.ecoprotocol.data;

import java.io.Serializable;

public class MinorMap implements Serializable {
    private String mid;
    /**
     * Boxed, so a missing index stays null; unboxing it without a check throws
     * NullPointerException.
     */
    private Integer pieceIndex;
    private String pieceValue;
    private String type;

    public String getMid() {
        return this.mid;
    }

    public Integer getPieceIndex() {
        return this.pieceIndex;
    }

    public String getPieceValue() {
        return this.pieceValue;
    }

    public String getType() {
        return this.type;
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
