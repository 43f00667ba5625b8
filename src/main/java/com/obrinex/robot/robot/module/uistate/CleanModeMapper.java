package com.obrinex.robot.robot.module.uistate;

import com.obrinex.robot.robot.module.viewmodel.robot.CleanMode;

/**
 * Maps a selection index to a CleanMode and a CleanMode back to its index. It is the view
 * models' CleanModeMapper under the uistate presenters' names: a mode code is its index.
 */
public interface CleanModeMapper extends com.obrinex.robot.robot.module.viewmodel.presenter.CleanModeMapper {
    CleanMode fromIndex(int index);

    int toIndex(CleanMode m);

    @Override
    default CleanMode fromCode(int mode) {
        return fromIndex(mode);
    }

    @Override
    default int toCode(CleanMode mode) {
        return toIndex(mode);
    }
}
