package com.brironia.app;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

/**
 * Taps as a finger does: a down and an up at the centre of what the user sees (a label, an icon),
 * through the activity's dispatchTouchEvent, or for a popup or dialog through its own window's root.
 */
public final class Finger {

    private Finger() {
    }

    /** Taps the centre of {@code seen}, a view shown on the activity's own window. */
    public static void tap(Activity activity, View seen) {
        float[] at = centre(seen);
        long time = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, at[0], at[1], 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, at[0], at[1], 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the centre of {@code seen} on the window that holds it (a popup's or a dialog's). */
    public static void tap(View seen) {
        float[] at = centre(seen);
        View root = seen.getRootView();
        long time = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, at[0], at[1], 0));
        root.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, at[0], at[1], 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static float[] centre(View seen) {
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(seen + " is not shown", seen.isShown() && seen.getWidth() > 0 && seen.getHeight() > 0);
        int[] at = new int[2];
        seen.getLocationInWindow(at);
        return new float[]{at[0] + seen.getWidth() / 2f, at[1] + seen.getHeight() / 2f};
    }
}
