/*
 * Holds one senior function's mode data behind SeniorFuncItem: the four-argument constructor
 * stores the id, name and tip arrays and the support flag, and the getters return those same
 * arrays. The description is filled only through its setter.
 */
package com.obrinex.robot.robot.more.seniorfunction;

public class SeniorFuncInfoImpl implements SeniorFuncItem {
    private int[] modeValues;
    private String[] modeNames;
    private String[] modeTips;
    private boolean supported;
    private String description;

    /**
     * @return 模式名称
     */
    @Override
    public String[] getNames() {
        return modeNames;
    }

    @Override
    public int[] getIds() {
        return modeValues;
    }

    @Override
    public String[] getSubItems() {
        // Builds a new empty array on each call, so callers never get null for sub-items.
        return new String[0];
    }

    @Override
    public String[] getDescriptions() {
        return modeTips;
    }

    @Override
    public boolean isEnabled() {
        return supported;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public String getDescription() {
        return description;
    }

    /**
     * Leaves every array and the description null and supported false until something is set.
     */
    public SeniorFuncInfoImpl() {
    }

    public SeniorFuncInfoImpl(boolean hasArea, int[] modeValues, String[] modeNames, String[] modeTips) {
      this.supported = hasArea;
      this.modeValues = modeValues;
      this.modeNames = modeNames;
      this.modeTips = modeTips;
    }

}
