/*
 * Turns a view's position and size into a RectF in screen coordinates.
 */
package app.ui.screen.util;

import android.graphics.RectF;
import android.view.View;

/**
 * A view's bounds in raw screen coordinates.
 */
public final class ViewBounds {
    private ViewBounds() {
    }

    public static RectF getViewBounds(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // A view at (100, 200) of size 50x30 gives (100, 200, 150, 230).
        return new RectF(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
    }
}
