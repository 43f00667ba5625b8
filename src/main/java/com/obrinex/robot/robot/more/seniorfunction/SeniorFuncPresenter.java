package com.obrinex.robot.robot.more.seniorfunction;

import com.obrinex.robot.common.IotClientCallback;
import com.obrinex.robot.robotdata.ecoprotocol.data.AdvancedMode;

/**
 * Presenter for the advanced function screen. It also receives IoT client callbacks.
 */
public interface SeniorFuncPresenter extends IotClientCallback {
    void onFunctionSelected();
    AdvancedMode getAdvancedMode();
    boolean isGuideEnabled();
    int getModeIndex(boolean isNewMode);
    SeniorFuncItem getModeInfo();
    void refreshMode();
}
