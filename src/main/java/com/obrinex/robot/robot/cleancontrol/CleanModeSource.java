/*
 * Looks up a clean mode and its name by integer index.
 */
package com.obrinex.robot.robot.cleancontrol;

import com.obrinex.robot.robot.module.viewmodel.robot.CleanMode;

public interface CleanModeSource {
    CleanMode getCleanMode(int paramInt);

    String getModeName(int paramInt);
}
