package com.obrinex.robot.robot.module.uistate;

import com.obrinex.robot.robot.module.viewmodel.robot.CleanMode;

/**
 * Maps a selection index to a CleanMode and a CleanMode back to its index.
 */
public interface CleanModeMapper {
    CleanMode fromIndex(int index);

    int toIndex(CleanMode m);
}
