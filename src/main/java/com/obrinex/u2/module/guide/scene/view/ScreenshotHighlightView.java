/*
 * Adds a screenshot guide that also reports its region as a highlight, so a ClipGuideMask can
 * leave it uncovered.
 */
package com.obrinex.u2.module.guide.scene.view;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;

import com.obrinex.u2.module.guide.scene.GuideScene;
import com.obrinex.k750.module.guide.scene.view.HighlightRegion;

public class ScreenshotHighlightView extends ScreenshotGuideView implements HighlightRegion {
    public ScreenshotHighlightView(Activity act, GuideScene scene, View targetView, boolean enabled) {
        super(act, scene, targetView, enabled);
    }

    @Override
    public Rect getHighlightRect() {
        // Converts left, top, width and height into edge coordinates. For example, 40, 200, 300,
        // 120 gives Rect(40, 200, 340, 320).
        return new Rect(region.left, region.top, region.left + region.width, region.top + region.height);
    }
}
