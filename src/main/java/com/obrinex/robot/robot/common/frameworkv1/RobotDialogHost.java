package com.obrinex.robot.robot.common.frameworkv1;

import com.obrinex.common_ui.dialog.CommonDialog;

/**
 * Describes a dialog source by level, tag, type and message.
 */
public interface RobotDialogHost {
    int getLevel();

    String getTag();

    int getType();

    String getMessage();

    /** The custom areas picked on the map, for a "customArea" clean. */
    String getCustomAreaIds();

    void setGravity(int gravity);

    boolean setCancelListener(CommonDialog.ConfirmListener listener);
}
