package com.obrinex.k750.common.frameworkv1;

import com.obrinex.common_ui.dialog.RobotDialog;

/**
 * A view that receives integer robot event codes and supplies the title, dialog tag and error
 * code.
 */
public interface EventView {


    /**
     * registerCallback
     */
    boolean registerCallback(RobotDialog.ActionCallback actionCallback);

    /**
     * on event
     */
    void onEvent(int eventCode);

    /**
     * get status2
     */
    int getStatus2();

    /**
     * get title
     */
    String getTitle();

    /**
     * get dialog tag
     */
    String getDialogTag();

    int getErrorCode();
}
