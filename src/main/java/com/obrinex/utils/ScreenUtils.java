/*
 * Reads system bar heights in pixels from the framework's own dimen resources, looked up by name.
 * A name the platform lacks gives id 0, and then the height is 0 rather than an exception.
 */
package com.obrinex.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/** The screen's metrics and the heights of the system bars. */
public class ScreenUtils {

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    private static int dimen(Context context, String name) {
        Resources res = context.getResources();
        int id = res.getIdentifier(name, "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    public static int getStatusBarHeight(Context context) {
        return dimen(context, "status_bar_height");
    }

    public static int getNavigationBarHeight(Context context) {
        return dimen(context, "navigation_bar_height");
    }
}
