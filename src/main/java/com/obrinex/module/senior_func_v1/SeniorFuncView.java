package com.obrinex.module.senior_func_v1;

import com.obrinex.robot.robotdata.ecoprotocol.data.AdvancedMode;

/**
 * Receives advanced-mode load and update results, with success flags, and idle-state changes of
 * cleaning.
 */
public interface SeniorFuncView {

  void onModeUpdated(AdvancedMode mode, boolean isSucess);

  void onCleanStateChanged(boolean isIdle);

  void onModeLoaded(AdvancedMode mode, boolean isSuccess);
}
