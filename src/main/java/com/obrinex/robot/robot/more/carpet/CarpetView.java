/*
 * Callback through which the view models report applied state or a failed command tag.
 */
package com.obrinex.robot.robot.more.carpet;

import com.obrinex.robot.common.CompleteListener;

public interface CarpetView extends CompleteListener {
    String TAG_GET_CARPET = "tag_get_carpet";
    String TAG_SET_CARPET = "tag_set_carpet";

    void onCommandResult(String tag);
}
