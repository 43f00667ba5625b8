package com.obrinex.u2.module.guide.scene.view;

import android.graphics.Rect;

/**
 * Supplies a rectangle that ClipGuideMask leaves undimmed, in the mask's coordinates.
 */
public interface Highlightable {

    Rect getRect();

}
