/*
 * Holds what a water box notice shows, as a WaterBoxConfig: a visibility flag plus arrays of image
 * resource ids, titles and subtitles taken from the four-argument constructor. The other two
 * constructors leave those arrays null, so getImgRes, getTitles and getSubTitles then return null.
 */
package com.obrinex.k750.module.waterboxnotice;

import android.content.Context;

public class DefaultWaterBoxConfig implements WaterBoxConfig {

    private Context context;
    private boolean enabled;
    private int[] intItems;
    private String[] stringItems;
    private String[] otherStrings;

    public DefaultWaterBoxConfig(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Visible by default, with no arrays set.
     */
    public DefaultWaterBoxConfig(){
        this(true);
    }

    public DefaultWaterBoxConfig(boolean enabled, int[] intRes, String[] items, String[] otherItems) {
        this.enabled = enabled;
        this.intItems = intRes;
        this.stringItems = items;
        this.otherStrings = otherItems;
    }

    @Override
    public boolean isVisible() {
        return enabled;
    }

    /**
     * Returns a new empty array whatever the constructor received, so content text is never
     * supplied here.
     */
    @Override
    public String[] getContents() {
        return new String[0];
    }

    @Override
    public String[] getSubTitles() {
        return otherStrings;
    }

    @Override
    public String[] getTitles() {
        return stringItems;
    }

    @Override
    public int[] getImgRes() {
        return intItems;
    }

    /**
     * Fixed at false for every instance.
     */
    @Override
    public boolean isSkippable() {
        return false;
    }
}
