/*
 * Same settings shape as the default configuration, but isAvailable returns true. Enabled still
 * comes from the constructor. The one-argument constructor leaves icons, names and values null, so
 * getIntValues, getKeys and getValues return null until the four-argument form is used.
 */
package com.obrinex.robot.robot.more.wateryield;

import android.content.Context;

public class WaterYieldConfigEnabled implements WaterYieldSettings {
    private boolean enabled;
    private Context context;

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public boolean isAvailable() {
        return true;
    }

    @Override
    public String[] getEmptyKeys() {
        return new String[0];
    }

    public WaterYieldConfigEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    private int[] icons;
    private String[] names;
    private String[] values;

    @Override
    public String[] getValues() {
        return values;
    }

    @Override
    public String[] getKeys() {
        return names;
    }

    @Override
    public int[] getIntValues() {
        return icons;
    }

    /**
     * Stores the given arrays by reference, without copying.
     */
    public WaterYieldConfigEnabled(boolean enabled, int[] icons, String[] names, String[] values) {
        this.enabled = enabled;
        this.icons = icons;
        this.names = names;
        this.values = values;
    }
}
