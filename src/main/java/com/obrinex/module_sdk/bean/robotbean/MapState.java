/*
 * Serializable holder of map status as times, state and mode strings and an int progress.
 */
package com.obrinex.module_sdk.bean.robotbean;

import java.io.Serializable;

public class MapState implements Serializable {
    private String times;

    private String state;

    private String mode;

    public String getTimes() {
        return times;
    }

    public String getState() {
        return state;
    }

    public String getMode() {
        return mode;
    }


    private int progress;

    public void setTimes(String times) {
        this.times = times;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    /**
     * Takes an Integer but stores an int, so passing null throws NullPointerException on unboxing;
     * progress that is never set reads as 0.
     */
    public void setProgress(Integer progress) {
        this.progress = progress;
    }

    public int getProgress() {
        return progress;
    }
}
