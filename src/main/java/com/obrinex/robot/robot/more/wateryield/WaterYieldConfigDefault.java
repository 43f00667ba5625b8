/*
 * Holds a water-yield settings set behind the WaterYieldSettings interface that reports itself as
 * not available and with no empty keys. Callers read three arrays through getIntValues, getKeys
 * and getValues, and only the four-argument constructor fills them. The other constructors leave
 * them null.
 */
package com.obrinex.robot.robot.more.wateryield;

import android.content.Context;

public class WaterYieldConfigDefault implements WaterYieldSettings {
    private boolean enabled;
    private Context context;

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public boolean isAvailable() {
        return false;
    }

    @Override
    public String[] getEmptyKeys() {
        return new String[0];
    }

    /**
     * Enabled unless the caller says otherwise.
     */
    public WaterYieldConfigDefault() {
        this(true);
    }

    public WaterYieldConfigDefault(boolean enabled) {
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
     * Keeps the caller's array references rather than copies, so later changes to those arrays
     * show through the getters.
     */
    public WaterYieldConfigDefault(boolean enabled, int[] icons, String[] names, String[] values) {
        this.enabled = enabled;
        this.icons = icons;
        this.names = names;
        this.values = values;
    }
}
