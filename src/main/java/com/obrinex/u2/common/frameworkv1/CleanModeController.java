/*
 * Declares a view that reports its cleaning mode, state and running status, receives cleaning
 * events such as start, stop, charge and relocation, and takes a command, level, mode and wall
 * state through setters.
 */
package com.obrinex.u2.common.frameworkv1;

import com.obrinex.u2.robotdata.ecoprotocol.data.RelocationState;

public interface CleanModeController extends BaseView {
    int getMode();

    int getState();

    boolean isRunning();

    void onCharge();

    void onContinue();

    void onFinish();

    void onRecharge();

    void onRelocation(RelocationState relocationState);

    void onReset();

    void onStart();

    void onStop();

    void onStopClean();

    void requestSuccess(SuccessCallback successCallback);

    void setCleanCommand(int command);

    void setFlag(boolean flag);

    void setLevel(int level);

    void setSelectMode(int mode);

    void setStateFlags(boolean first, boolean second);

    void setVirtualWallMode(int state);

    void startClean();

    /**
     * Has a single method, so a lambda can be passed to requestSuccess.
     */
    public interface SuccessCallback {
        void onSuccess();
    }
}
