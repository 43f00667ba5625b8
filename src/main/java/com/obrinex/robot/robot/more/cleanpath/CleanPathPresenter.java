/*
 * Contract for reading and changing the clean mode, with progress reported as an integer state
 * code.
 */
package com.obrinex.robot.robot.more.cleanpath;

import com.elnolor.lib_iot_client.robot.CleanMode;

import com.obrinex.robot.common.IotClientCallback;

public interface CleanPathPresenter extends IotClientCallback {

    void loadCleanMode();

    int getState();

    void setCleanMode(CleanMode mode);

    CleanMode getCleanMode();
}
