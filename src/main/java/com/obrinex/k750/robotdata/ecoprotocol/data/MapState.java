/*
 * Serializable bean for map-building status; mode, state and times are nullable Strings while
 * progress is a primitive int.
 */
package com.obrinex.k750.robotdata.ecoprotocol.data;

import java.io.Serializable;

public class MapState implements Serializable {
    private String mode;
    /**
     * Primitive, so it reads 0 until set and can never be null.
     */
    private int progress;
    private String state;
    private String times;

    public String getMode() {
        return this.mode;
    }

    public int getProgress() {
        return this.progress;
    }

    public String getState() {
        return this.state;
    }

    public String getTimes() {
        return this.times;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    /**
     * Takes a boxed Integer and unboxes it, so passing null throws NullPointerException instead of
     * clearing the value.
     */
    public void setProgress(Integer num) {
        this.progress = num.intValue();
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setTimes(String times) {
        this.times = times;
    }
}
