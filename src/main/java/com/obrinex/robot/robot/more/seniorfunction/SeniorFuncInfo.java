/*
 * Holds one set of advanced-function data for the SeniorFuncItem interface: an enabled flag and
 * arrays of ids, names and descriptions, all given to the four-argument constructor, plus a single
 * description that only setDescription assigns.
 */
package com.obrinex.robot.robot.more.seniorfunction;

public class SeniorFuncInfo implements SeniorFuncItem {
    private boolean enabled;
    private int[] ids;
    private String[] names;
    private String[] descriptions;
    private String description;

    /**
     * Leaves every field at its default: enabled is false, and the arrays and description are
     * null.
     */
    public SeniorFuncInfo() {

    }

    @Override
    public String[] getNames() {
        return names;
    }

    @Override
    public int[] getIds() {
        return ids;
    }

    @Override
    public String[] getSubItems() {
        // A new empty array on each call, whatever the fields hold.
        return new String[0];
    }

    @Override
    public String[] getDescriptions() {
        return descriptions;
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public String getDescription() {
        return description;
    }

    public SeniorFuncInfo(boolean enabled, int[] ids, String[] names, String[] descriptions) {
        this.enabled = enabled;
        this.ids = ids;
        this.names = names;
        this.descriptions = descriptions;
    }
}
