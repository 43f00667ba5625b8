/*
 * Callbacks through which the view model reports query results, set results and cleaning-state
 * changes back to the screen.
 */
package com.obrinex.module.senior_func_v1;

import com.obrinex.robot.robotdata.ecoprotocol.data.AdvancedMode;

public interface ModeView {
    void onGetModeResult(AdvancedMode advancedMode, boolean success);

    void onCleanStateChanged(boolean isCleanIdle);

    void onSetModeResult(AdvancedMode mode, boolean success);
}
