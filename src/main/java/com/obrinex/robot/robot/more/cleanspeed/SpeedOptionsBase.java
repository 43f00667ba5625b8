/*
 * Subclasses fill mSpeeds and mFlag, since no setter here writes them. The four arrays are read by
 * one shared index, so each array a setter stores should match mSpeeds in length.
 */
package com.obrinex.robot.robot.more.cleanspeed;

/**
 * Holds the parallel arrays of SpeedOptions. mFlag decides whether the screen shows its tip text.
 */
public abstract class SpeedOptionsBase<T> implements SpeedOptions<T> {
    protected boolean mFlag;
    protected String[] mLabelKeys;
    protected T[] mSpeeds;
    protected String[] mDisplayNames;
    protected String[] mTips;

    @Override
    public T[] getSpeeds() {
        return mSpeeds;
    }

    @Override
    public String[] getLabelKeys() {
        return mLabelKeys;
    }

    @Override
    public String[] getTips() {
        return mTips;
    }

    @Override
    public String[] getDisplayNames() {
        return mDisplayNames;
    }

    @Override
    public boolean isTipVisible() {
        return mFlag;
    }

    /**
     * Keeps the caller's array reference, not a copy, so later changes to that array show through
     * getLabelKeys; the same holds for the other two setters.
     */
    @Override
    public SpeedOptions<T> setTitleKeys(String[] labelKeys) {
        mLabelKeys = labelKeys;
        return this;
    }

    @Override
    public SpeedOptions<T> setHintKeys(String[] tips) {
        mTips = tips;
        return this;
    }

    @Override
    public SpeedOptions<T> setDefaultNames(String[] displayNames) {
        mDisplayNames = displayNames;
        return this;
    }
}
