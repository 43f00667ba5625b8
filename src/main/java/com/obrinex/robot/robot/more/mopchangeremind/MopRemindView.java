/*
 * View callbacks for the reminder presenters; each tag names the request that failed and is passed
 * to onTagResult.
 */
package com.obrinex.robot.robot.more.mopchangeremind;

import com.obrinex.robot.common.CompleteListener;

public interface MopRemindView extends CompleteListener {
    String SET_MOP_CHANGE_REMIND_TAG = "tag_set_mop_change_remind";
    String GET_MOP_CHANGE_REMIND_TAG = "tag_get_mop_change_remind";
    String SET_MOP_TIME_REMIND_TAG = "tag_set_mop_time_remind";

    void onTagResult(String tag);
}
