/*
 * Plain holder for one entry of a list configuration: ten fields, each with a getter and setter
 * and no logic between them. Unset int fields read 0 and unset strings read null.
 */
package com.obrinex.module_sdk.bean;

public class MoreListConfig {
    /**
     * type and section are ints while typeMethod is a separate string; setting one never changes
     * the other.
     */
    private int type;
    private int section;
    private String gears;
    private String on;
    private String title;
    private String didSelectorName;
    /**
     * An int rather than a boolean, so any value, not only 0 or 1, can be stored and is returned
     * unchanged.
     */
    private int isAccessory;
    private String switchSelectorName;
    /**
     * itemVer is an int, unlike the string version held by Module, so it compares numerically.
     */
    private int itemVer;
    private String typeMethod;

    public String getDidSelectorName() {
        return didSelectorName;
    }

    public String getGears() {
        return gears;
    }

    public int getIsAccessory() {
        return isAccessory;
    }

    public int getItemVer() {
        return itemVer;
    }

    public String getOn() {
        return on;
    }

    public int getSection() {
        return section;
    }

    public String getSwitchSelectorName() {
        return switchSelectorName;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public String getTypeMethod() {
        return typeMethod;
    }

    public void setDidSelectorName(String didSelectorName) {
        this.didSelectorName = didSelectorName;
    }

    public void setGears(String gears) {
        this.gears = gears;
    }

    public void setIsAccessory(int isAccessory) {
        this.isAccessory = isAccessory;
    }

    public void setItemVer(int itemVer) {
        this.itemVer = itemVer;
    }

    public void setOn(String on) {
        this.on = on;
    }

    public void setSection(int section) {
        this.section = section;
    }

    public void setSwitchSelectorName(String switchSelectorName) {
        this.switchSelectorName = switchSelectorName;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setTypeMethod(String typeMethod) {
        this.typeMethod = typeMethod;
    }
}
