/*
 * Commands and queries that presenters issue to the robot control screen. BottomViewPresenter uses
 * sendCleanCommand, startClean, setWorkMode, setCleanMode and getRobotState. OnSuccessCallback is
 * a single-method callback added through addOnSuccessCallback.
 */
package com.obrinex.u2.common.frameworkv1;

import com.obrinex.u2.robotdata.ecoprotocol.data.RelocationState;

public interface RobotCommandView extends UiListener
{
    void sendCleanCommand(int type);

    void setEnabled(boolean enabled);

    void setRelocationState(RelocationState state);

    void setProgressValue(int value);

    void setWorkMode(int mode);

    void stopAll();

    void setCleanMode(int mode);

    void reset();

    void startClean();

    void pauseAll();

    void showDialog();

    void returnToCharge();

    void finishTask();

    void addOnSuccessCallback(OnSuccessCallback callback);

    int getMode();

    boolean isForeground();

    void setDialogVisible(boolean visible, boolean animated);

    /**
     * Compared by BottomViewPresenter against ControllerState values such as MAP_MANAGE and
     * VIRTUAL_WALL.
     */
    int getRobotState();

    void startRelocation();

    void cancelRelocation();

    interface OnSuccessCallback
    {
        void onSuccess();
    }
}
