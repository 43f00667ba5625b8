package com.obrinex.k750.module.guide.scene.view;

import android.graphics.Rect;

/**
 * A guide element whose rectangle ClipGuideMask leaves undimmed, in the mask's coordinates: an
 * AreaProvider whose area is its highlight.
 */
public interface HighlightRegion extends AreaProvider {

    Rect getHighlightRect();

    @Override
    default Rect getBounds() {
        return getHighlightRect();
    }
}
