/*
 * Converts both ways between the robot CleanMode and an int code.
 */
package com.obrinex.robot.robot.module.viewmodel.presenter;

import com.obrinex.robot.robot.module.viewmodel.robot.CleanMode;

public interface CleanModeMapper {
    CleanMode fromCode(int mode);
    int toCode(CleanMode mode);
}
