/*
 * Declares what a presenter may ask of the robot screen it drives: refresh requests, state
 * displays such as error, pause, idle, charging and sleep, clean-mode access, relocation updates,
 * enabling and control visibility. runOnSuccess takes a SuccessCallback, and when its onSuccess
 * runs is up to the implementation.
 */
package com.obrinex.robot.robot.common.frameworkv1;

import com.obrinex.robot.robotdata.ecoprotocol.data.RelocationState;

public interface RobotFrameView extends PresenterView {
    void refreshView();

    void refreshCleanInfo();

    void refreshCleanState();

    void refreshAll();

    void hideAll();

    void showError(int errCode);

    void showBreakPoint();

    void showRecordIcon();

    void showPause();

    void showIdle();

    void showRecharge();

    void showSleep();

    void showGoCharging();

    void showCharging();

    void showMapHint();

    void showDialog();

    boolean isWorking();

    void setCleanMode(int mode);

    int getCleanMode();

    int getMode();

    boolean isForeground();

    void hideCountdown();

    void showModeHint(int mode);

    void onRelocationState(RelocationState relocationState);

    void setEnabled(boolean flag);

    void setControlsVisible(boolean visible, boolean shadowDensity);

    void runOnSuccess(SuccessCallback callback);

    interface SuccessCallback {
        void onSuccess();
    }
}
