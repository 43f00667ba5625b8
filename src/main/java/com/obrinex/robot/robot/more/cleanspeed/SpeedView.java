package com.obrinex.robot.robot.more.cleanspeed;

import com.obrinex.robot.common.CompleteListener;

/**
 * The clean-speed screen as its presenter sees it. onSpeedError gets the tag "tag_get_speed" for a
 * failed read and "tag_set_speed" for a failed write.
 */
public interface SpeedView extends CompleteListener {
    void onSpeedSelected(int index);

    void onSpeedSetSuccess();

    void onSpeedError(String tag);

    void showLoading();
}
