package com.obrinex.u2.module.guide.scene.view;

import android.graphics.Rect;

import com.obrinex.k750.module.guide.scene.view.HighlightRegion;

/**
 * Supplies a rectangle that ClipGuideMask leaves undimmed, in the mask's coordinates: a
 * HighlightRegion whose highlight is its rect.
 */
public interface Highlightable extends HighlightRegion {

    Rect getRect();

    @Override
    default Rect getHighlightRect() {
        return getRect();
    }

}
