/*
 * Activity window setup in a single call, handed to ActivityUtils.initWindow.
 */
package com.obrinex.common_ui.utils;

import android.app.Activity;

public final class UiUtils {

    private UiUtils() {
    }

    public static void setupActivity(Activity activity) {
        ActivityUtils.initWindow(activity);
    }
}
