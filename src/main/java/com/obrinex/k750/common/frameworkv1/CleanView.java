/*
 * Extends the base view with the clean screen's operations. It reads and sets the action type,
 * mode and selection, and drives starting, cancelling and resetting a clean. It also toggles
 * panels, hints, loading and button states.
 */
package com.obrinex.k750.common.frameworkv1;

import com.obrinex.k750.robotdata.ecoprotocol.data.RelocationState;

/**
 *清扫视图
 */
public interface CleanView extends BaseView {


    int getActionType();

    void refreshBottom();

    void showMessage(String message);

    void closePanel();

    boolean isCleaning();
    /**开关指示器*/
    void setHintVisible(boolean isVisible);

    void setCleanModeIndex(final int mode);

    void setActionType(int actionType);

    void setOnSuccess(SuccessCallback onSuccess);

    void setSelectedMode(int selectedMode);

    void refreshUi();

    void startClean();

    void onCleanCancel();

    void resetView();

    void dismissLoading();

    void hideBottomPanel();

    int getMode();

    void showRelocation(RelocationState state);

    /**设置清扫按钮启用状态*/
    void setCleanButtonsEnabled(boolean resume, boolean pause);

    void setCleanAction(int action);

    /**
     * Single-method callback registered through setOnSuccess, so callers can pass a lambda.
     */
    interface SuccessCallback {
        void onSuccess();
    }
}
