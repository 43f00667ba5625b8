package com.obrinex.k750.module.guide.scene.view;

import android.graphics.Rect;

/**
 * A guide element whose rectangle ClipGuideMask leaves undimmed, in the mask's coordinates.
 */
public interface HighlightRegion {

    Rect getHighlightRect();
}
