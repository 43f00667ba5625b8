/*
 * Contract the presenters use to drive and query the robot screen. CleanStatusPresenter compares
 * getState with RobotWorkState values, reads getMode to pick home and sleep displays, and checks
 * isReady before updating the record panel.
 */
package com.obrinex.robot.robot.common.frameworkv1;

import com.obrinex.robot.robotdata.ecoprotocol.data.RelocationState;

public interface RobotUiView extends PresenterView {
    void setFlag(boolean z);

    void setStatus(int i);

    void setProgress(int i);

    void hidePanel();

    void reset();

    boolean isShowing();

    void setMode(int i);

    void reload();

    void showTips();

    void hideTips();

    void refreshViews();

    void setOnSuccessCallback(OnSuccessCallback onSuccessCallback);

    void showLoading();

    void showGuide();

    void showWarning();

    int getMode();

    void setFlags(boolean z, boolean z2);

    int getState();

    void hideLoading();

    boolean isReady();

    /**
     * Single callback that tells the caller an operation succeeded.
     */
    interface OnSuccessCallback {
        void onSuccess();
    }

    void showHint();

    void onAbort();

    void showConfirmDialog();

    void showPanel();

    void resetViews();

    void showRelocation(RelocationState state);
}
