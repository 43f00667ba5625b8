package com.obrinex.k750.view.dialog;

import android.content.Context;

/** Shown while the robot is busy with a command the screen waits for: the loading dialog, no tip. */
public class BusyDialog extends LoadingDialog2 {

    public BusyDialog(Context context) {
        super(context);
    }
}
