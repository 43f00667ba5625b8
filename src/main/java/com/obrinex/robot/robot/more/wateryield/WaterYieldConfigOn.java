/*
 * Holds water-yield settings like WaterYieldConfig but reports isAvailable() as true. The enabled
 * flag and the three arrays come back exactly as passed in.
 */
package com.obrinex.robot.robot.more.wateryield;

import android.content.Context;

public class WaterYieldConfigOn implements WaterYieldSettings {
    private boolean enabled;
    private int[] intValues;
    private String[] keys;
    private String[] values;
    private Context context;

    /**
     * Only sets the flag, so getKeys, getIntValues and getValues return null.
     */
    public WaterYieldConfigOn(boolean enabled) {
        this.enabled = enabled;
    }

    public WaterYieldConfigOn(boolean enabled, int[] intValues, String[] keys, String[] values){
        this.enabled = enabled;
        this.intValues = intValues;
        this.keys = keys;
        this.values = values;
    }
    @Override
    public String[] getKeys() {
        return keys;
    }

    @Override
    public int[] getIntValues() {
        return intValues;
    }

    @Override
    public String[] getEmptyKeys() {
        // A new empty array on each call, never null.
        return new String[]{};
    }
    @Override
    public String[] getValues() {
        return values;
    }

    @Override
    public boolean isAvailable() {
        return true;
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

}
