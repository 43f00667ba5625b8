/*
 * Sets an activity's window so its content is laid out beneath a see-through status bar.
 */
package com.obrinex.common_ui.utils;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public final class ActivityUtils {

    private ActivityUtils() {
    }

    /** Lays the screen out under a transparent status bar; call before setContentView. */
    public static void initWindow(Activity activity) {
        Window window = activity.getWindow();
        // The translucent flag is cleared and the window told to draw bar backgrounds, so the
        // colour set below is the one shown.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // Content extends under the status bar; the stable flag keeps the layout insets from
        // changing as bars show or hide.
        window.getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
    }
}
