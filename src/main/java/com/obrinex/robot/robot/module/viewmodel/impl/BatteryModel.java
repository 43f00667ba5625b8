/*
 * Holds the battery level, a charging flag and a derived low-battery flag, and announces each
 * update through changeModel(), which it inherits from BaseVModel.
 */
package com.obrinex.robot.robot.module.viewmodel.impl;

import com.obrinex.robot.robot.module.viewmodel.core.BaseVModel;

public class BatteryModel extends BaseVModel {
    public static final int Low_Battery_Volume = 10;
    protected int battery;
    protected boolean isCharging;
    protected boolean lower;

    public BatteryModel() {
    }

    public void changeData(int battery, boolean charging) {
        this.battery = battery;
        // The threshold is inclusive, so a battery of 10 sets lower to true and 11 sets it to
        // false.
        this.lower = battery <= Low_Battery_Volume;
        changeModel();
    }

    public int getBattery() {
        return battery;
    }

    public boolean isCharging() {
        return isCharging;
    }

    public boolean isLower() {
        return lower;
    }

    public void changeData(int power, boolean low, boolean charging) {
        this.battery = power;
        // The same inclusive rule applies here, so a power of 5 sets lower to true; the charging
        // flag is stored before the listeners are notified.
        this.lower = power <= Low_Battery_Volume;
        this.isCharging = charging;
        changeModel();
    }
}
