/*
 * Attaches a LongClickTouchListener to the view, giving one view both click and long-click
 * callbacks, timed on the handler; this replaces any touch listener already set.
 */
package com.brironia.app.main.utils;

import android.os.Handler;
import android.view.View;

public class LongClickUtils {

    private static final String TAG = "LongClickUtils";

    public static void setClickAndLongClick(Handler handler, View view, long delayMillis, View.OnClickListener clickListener, View.OnLongClickListener longClickListener) {
        view.setOnTouchListener(new LongClickTouchListener(clickListener, handler, delayMillis, longClickListener, view));
    }
}
