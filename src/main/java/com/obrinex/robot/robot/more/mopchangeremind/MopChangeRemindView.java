/*
 * Screen callback: onReady signals fresh data or a finished request, and onTagResult carries one
 * of the tags below to name a request that failed.
 */
package com.obrinex.robot.robot.more.mopchangeremind;

import com.obrinex.robot.common.ReadyListener;

public interface MopChangeRemindView extends ReadyListener {
    String TAG_GET_MOP_CHANGE_REMIND = "tag_get_mop_change_remind";
    String TAG_SET_MOP_CHANGE_REMIND = "tag_set_mop_change_remind";
    String TAG_SET_MOP_TIME_REMIND = "tag_set_mop_time_remind";

    void onTagResult(String tag);
}
