package com.obrinex.common_ui.dialog;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * The robot alert: ConfirmDialog under the name the robot screens use.
 */
public class RobotDialog extends ConfirmDialog {

    public RobotDialog(@NonNull Context context) {
        super(context);
    }

    public RobotDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }
}
