package com.obrinex.eco_tools;

import android.app.Activity;

import androidx.core.content.ContextCompat;

/**
 * The robot screens' window look: the top background drawable or the status bar colour while the
 * screen shows. Pausing forgets the screen it was set for.
 */
public class ToolsLifecycle {
    private static Activity current;

    public static void applyBackground(Activity activity, int drawableRes) {
        current = activity;
        activity.getWindow().setBackgroundDrawableResource(drawableRes);
    }

    public static void setBackground(Activity activity, int drawableRes) {
        applyBackground(activity, drawableRes);
    }

    public static void resume(Activity activity, int colorRes) {
        current = activity;
        activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, colorRes));
    }

    public static void pause() {
        current = null;
    }

    public static void release() {
        current = null;
    }

    public static void clear() {
        current = null;
    }
}
