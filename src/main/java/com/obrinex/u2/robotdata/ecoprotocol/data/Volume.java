/*
 * Holds total and volume as primitive ints, so both read 0 until set; nothing here keeps volume
 * within total.
 */
package com.obrinex.u2.robotdata.ecoprotocol.data;

import java.io.Serializable;

public class Volume implements Serializable {
    private int total;
    private int volume;

    public int getTotal() {
        return total;
    }

    public int getVolume() {
        return volume;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }
}
