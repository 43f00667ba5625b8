package com.obrinex.robot.robot.more.seniorfunction;

import com.obrinex.robot.common.CompleteListener;
import com.obrinex.robot.robotdata.ecoprotocol.data.AdvancedMode;

/**
 * View side of the advanced function screen. It is also a CompleteListener.
 */
public interface SeniorFuncView extends CompleteListener {
    void showAdvancedMode(AdvancedMode advancedMode);
    void showLoading();
    void showModeList();
    void hideModeList();
}
