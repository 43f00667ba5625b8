/*
 * Contract for water-yield view models: load and save the amount, and expose config, display text
 * and state.
 */
package com.obrinex.robot.robot.more.wateryield;

import com.obrinex.robot.common.IotClientCallback;

public interface WaterYieldVM2 extends IotClientCallback {
    void loadData();
    void setWaterAmount(String value);
    WaterYieldSettings getConfig();
    String getAmountText();
    int getState();
}
