package com.obrinex.utils.statusbar;

import android.app.Activity;

/** Tints the status bar of an activity with a colour once tinting is enabled. */
public class StatusBarHelper {
    private final Activity activity;
    private boolean tintEnabled;

    public StatusBarHelper(Activity activity) {
        this.activity = activity;
    }

    public void setTintEnabled(boolean enabled) {
        tintEnabled = enabled;
    }

    public void setTintColor(int color) {
        if (tintEnabled) {
            activity.getWindow().setStatusBarColor(color);
        }
    }
}
