/*
 * Plain value holder for the four LifeSpanConfig flags, each set by the constructor;
 * BaseLifeSpanPresenter builds one with all four true when the device has no usable consumables
 * config.
 */
package com.obrinex.robot.robot.more.lifespan;

public class DefaultLifeSpanConfig implements LifeSpanConfig {
    /**
     * Protected, so subclasses can read or change the values the getters return.
     */
    protected boolean hourUnit = true;
    protected boolean sideShown = true;
    protected boolean hepaShown = true;
    protected boolean rollShown = true;

    public DefaultLifeSpanConfig(boolean hourUnit, boolean sideShown, boolean hepaShown, boolean rollShown) {
        this.hourUnit = hourUnit;
        this.sideShown = sideShown;
        this.hepaShown = hepaShown;
        this.rollShown = rollShown;
    }

    @Override
    public boolean isHourUnit() {
        return hourUnit;
    }

    @Override
    public boolean isSideShown() {
        return sideShown;
    }

    @Override
    public boolean isHepaShown() {
        return hepaShown;
    }

    @Override
    public boolean isRollShown() {
        return rollShown;
    }
}
