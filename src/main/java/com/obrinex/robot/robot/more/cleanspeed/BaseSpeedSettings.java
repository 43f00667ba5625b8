/*
 * Holds one set of clean-speed levels as parallel arrays and exposes them through two interfaces,
 * CleanSpeedConfigSource and SpeedOptions. The SpeedOptions methods delegate to the
 * CleanSpeedConfigSource ones, so both views read and write the same fields. Setters return this
 * so calls can be chained. Getters hand out the stored arrays themselves, so changes a caller
 * makes to them show through every later read. Subclasses fill the fields in their constructors.
 */
package com.obrinex.robot.robot.more.cleanspeed;

/**
 * Nothing checks that the five arrays have equal lengths, so keeping them aligned by index is up
 * to the caller.
 */
public abstract class BaseSpeedSettings<T extends Object> implements CleanSpeedConfigSource, SpeedOptions<T> {
    protected boolean enabled;
    protected String[] levelIds;
    protected T[] levelValues;
    protected String[] bigDatas;
    protected String[] descriptions;

    @Override
    public T[] getSpeeds() {
        return levelValues;
    }

    @Override
    public CleanSpeedConfigSource setEnabled(boolean enable) {
        this.enabled = enable;
        return this;
    }

    @Override
    public String[] getSpeedNames() {
        return descriptions;
    }

    @Override
    public String[] getSpeedValues() {
        return bigDatas;
    }

    @Override
    public boolean isSelectable() {
        return enabled;
    }

    /**
     * Unlike the other array setters this accepts null or empty, and setHintKeys inherits that.
     */
    @Override
    public CleanSpeedConfigSource setSpeedNames(String[] descriptions) {
        this.descriptions = descriptions;
        return this;
    }

    /**
     * Rejects null and empty, and so does setDefaultNames, which delegates here.
     */
    @Override
    public CleanSpeedConfigSource setSpeedValues(String[] bigDatas) {
        if (bigDatas == null || bigDatas.length == 0) {
            throw new IllegalArgumentException("=== bigDatas not null");
        }
        this.bigDatas = bigDatas;
        return this;
    }

    @Override
    public String[] getSpeedLabels() {
        return levelIds;
    }

    /**
     * Rejects null and empty, and so does setTitleKeys, which delegates here.
     */
    @Override
    public CleanSpeedConfigSource setSpeedLabels(String[] labelIds) {
        if (labelIds == null || labelIds.length == 0) {
            throw new IllegalArgumentException("=== levelIds not null");
        }
        this.levelIds = labelIds;
        return this;
    }

    // The clean-speed screen reads the same arrays under SpeedOptions' names.

    @Override
    public String[] getLabelKeys() {
        return getSpeedLabels();
    }

    @Override
    public String[] getTips() {
        return getSpeedNames();
    }

    @Override
    public String[] getDisplayNames() {
        return getSpeedValues();
    }

    @Override
    public boolean isTipVisible() {
        return isSelectable();
    }

    @Override
    public SpeedOptions<T> setTitleKeys(String[] labelKeys) {
        setSpeedLabels(labelKeys);
        return this;
    }

    @Override
    public SpeedOptions<T> setHintKeys(String[] tips) {
        setSpeedNames(tips);
        return this;
    }

    @Override
    public SpeedOptions<T> setDefaultNames(String[] displayNames) {
        setSpeedValues(displayNames);
        return this;
    }

    /**
     * Replaces only the values, so labels and names set before must still match the new length.
     */
    public BaseSpeedSettings<T> setLevelValues(T[] levels) {
        if (levels == null || levels.length == 0) {
            throw new IllegalArgumentException("=== levelValues not null");
        }
        this.levelValues = levels;
        return this;
    }
}
