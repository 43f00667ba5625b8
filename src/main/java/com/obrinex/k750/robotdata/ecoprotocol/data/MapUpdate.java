/*
 * Serializable bean pairing a map id String with an enable flag.
 */
package com.obrinex.k750.robotdata.ecoprotocol.data;

import java.io.Serializable;

public class MapUpdate implements Serializable {
    /**
     * Primitive int, so it is 0 until setEnable is called.
     */
    private int enable;
    private String mid;

    public int getEnable() {
        return this.enable;
    }

    public String getMid() {
        return this.mid;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }
}
