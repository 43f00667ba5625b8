/*
 * The contract a rename screen uses: submit a name, read the display and device names, the last
 * result and the setting, and play a sound.
 */
package com.obrinex.robot.robot.more.rename;

import android.app.Activity;

import com.obrinex.robot.common.IotClientCallback;
import com.obrinex.robot.robotmanager.RobotMsgBean;

public interface RenameViewModel extends IotClientCallback {
    void rename(Activity ctx, String nName);

    String getDisplayName();

    String getDeviceName();

    RobotMsgBean getLastMsg();

    void playSound(String sid);

    RenameSetting getSetting();
}
