/*
 * Serializable pair of the current voice volume and its total, plain ints defaulting to zero.
 */
package com.obrinex.module.deebot_voice_v2;

import java.io.Serializable;

public class Volume implements Serializable {
    /**
     * Upper bound of the scale; nothing here keeps volume within it.
     */
    private int total;//总数
    private int volume;//当前

    public Volume() {
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getVolume() {
        return volume;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }
}
