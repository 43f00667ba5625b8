/*
 * Holds water-yield settings and reports isAvailable() as false. WaterYieldVMProt.getConfig
 * returns a new default instance of it when the device has no usable "water_yield" entry.
 */
package com.obrinex.robot.robot.more.wateryield;

import android.content.Context;

public class WaterYieldConfig implements WaterYieldSettings {
    private boolean enabled;
    private int[] intValues;
    private String[] keys;
    private String[] values;
    private Context context;

    /**
     * The no-argument form means enabled, with all three arrays left null.
     */
    public WaterYieldConfig() {
        this(true);
    }

    public WaterYieldConfig(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * The arrays are stored by reference, not copied, so later changes the caller makes to them
     * show through the getters.
     */
    public WaterYieldConfig(boolean enabled, int[] intValues, String[] keys, String[] values){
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
        // Returns a new zero-length array on each call, never null.
        return new String[]{};
    }

    @Override
    public String[] getValues() {
        return values;
    }

    @Override
    public boolean isAvailable() {
        return false;
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

}
