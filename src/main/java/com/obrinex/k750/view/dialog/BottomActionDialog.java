package com.obrinex.k750.view.dialog;

import android.app.Activity;
import android.view.View;

/**
 * The K750 control screen's bottom action sheet (back to the dock, end the task, cancel): the
 * robot family's sheet under the names the K750 screen calls.
 */
public class BottomActionDialog extends com.obrinex.robot.view.dialog.BottomActionDialog {

    /** Each item is a language key. */
    public static BottomActionDialog newInstance(String firstMsg, String secondMsg, String thirdMsg) {
        BottomActionDialog dialog = new BottomActionDialog();
        dialog.setArguments(com.obrinex.robot.view.dialog.BottomActionDialog.newInstance(firstMsg, secondMsg, thirdMsg).getArguments());
        return dialog;
    }

    public void setFirstClickListener(View.OnClickListener listener) {
        setChargeListener(listener);
    }

    public void setSecondClickListener(View.OnClickListener listener) {
        setStopListener(listener);
    }

    public void showIn(Activity activity, String tag) {
        showDialog(activity, tag);
    }
}
