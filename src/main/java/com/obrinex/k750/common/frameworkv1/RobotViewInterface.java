/*
 * Declares what a host screen offers its presenters: mode and work state access, clean and map
 * commands, relocation control, messages and a foreground check.
 */
package com.obrinex.k750.common.frameworkv1;

import com.obrinex.k750.robotdata.ecoprotocol.data.RelocationState;

public interface RobotViewInterface extends PresenterHost {

    int getMode();

    void setMapMode(int mode);

    void setHintVisible(boolean show, boolean clean);

    /**
     * 暂停、停止清扫等功能
     */
    void setCleanMode(int mode);

    void refresh();

    void startWithCallback(SuccessCallback callback);
    interface SuccessCallback {
        void onSuccess();
    }

    void reset();

    void reload();

    void setWorkState(int workState);

    void stopAll();

    void restart();

    void showMessage(String message);

    void clearMap();

    void cancelRelocation();

    void setRelocationState(RelocationState state);

    void setSelectMode(int mode);

    boolean isForeground();

    void setCharging(boolean charging);

    /**
     * BottomViewPresenter compares this value with RobotWorkState constants to choose the bottom
     * bar layout. Its virtual-wall button sets VIRTUAL_WALL through setWorkState.
     */
    int getWorkState();

    void startVirtualWallEdit();

    /** Shows the first-map tip; a host without one shows none. */
    default void showMapBuildTip() {
    }
}
