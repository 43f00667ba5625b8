package com.handmark.pulltorefresh.library.internal;

import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Sets a view's background by forwarding straight to View.setBackground.
 */
public class ViewHelper {

    public static void setBackground(View view, Drawable background) {
        view.setBackground(background);
    }
}
