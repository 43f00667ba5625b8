/*
 * Declares a lookup that maps an integer id to a clean mode and its name.
 */
package com.obrinex.robot.robot.moreconfig;

import com.obrinex.robot.robot.module.viewmodel.robot.CleanMode;

public interface CleanModeResolver {

    CleanMode getCleanMode(int id);

    String getModeName(int id);
}
