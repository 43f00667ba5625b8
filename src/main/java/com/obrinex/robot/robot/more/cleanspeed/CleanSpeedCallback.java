/*
 * Callbacks for a clean-speed screen; showError receives one of the two tags, telling a failed
 * read from a failed write.
 */
package com.obrinex.robot.robot.more.cleanspeed;

import com.obrinex.robot.common.ReadyListener;

public interface CleanSpeedCallback extends ReadyListener {
    String TAG_GET_SPEED = "tag_get_speed";
    String TAG_SET_SPEED = "tag_set_speed";

    void onSetSpeedSuccess();

    void showError(String tag);

    void onSpeedLoaded();

    void showSpeed(int index);
}
