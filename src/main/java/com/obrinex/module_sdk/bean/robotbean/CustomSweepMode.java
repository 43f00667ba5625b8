/*
 * Holds a single int sweep mode that reads 0 until set; unlike most sibling beans it is not
 * Serializable.
 */
package com.obrinex.module_sdk.bean.robotbean;

public class CustomSweepMode {

    private int sweepMode;

    public int getSweepMode() {
        return sweepMode;
    }

    public void setSweepMode(int sweepMode) {
        this.sweepMode = sweepMode;
    }
}
