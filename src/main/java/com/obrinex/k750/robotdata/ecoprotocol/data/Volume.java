/*
 * Serializable pair of ints for sound: the total and the current volume level, both 0 until set.
 */
package com.obrinex.k750.robotdata.ecoprotocol.data;

import java.io.Serializable;

public class Volume implements Serializable {
    private int total; //总音量
    private int volume;//音量级别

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
