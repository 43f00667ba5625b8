/*
 * Two static entry points, both passing their arguments unchanged to
 * ShadowDrawable.applySolidShadow.
 */
package com.obrinex.common_ui.view.shadowView;

import android.view.View;

/**
 * ShadowDrawable's solid shadow under the names the guide pages call.
 */
public class ShadowUtil {

    /**
     * The arguments keep their order: background colour, corner radius, shadow colour, blur
     * radius, then the x and y offsets.
     */
    public static void setShadow(View view, int bgColor, int radius, int shadowColor,
                                 int shadowRadius, int offsetX, int offsetY) {
        ShadowDrawable.applySolidShadow(view, bgColor, radius, shadowColor, shadowRadius, offsetX, offsetY);
    }

    public static void setShadowDrawable(View view, int bgColor, int radius, int shadowColor,
                                         int shadowRadius, int offsetX, int offsetY) {
        ShadowDrawable.applySolidShadow(view, bgColor, radius, shadowColor, shadowRadius, offsetX, offsetY);
    }
}
