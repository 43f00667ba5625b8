/*
 * Provides an empty, always-disabled view whose region doubles as a highlight rectangle for
 * ClipGuideMask. The constructor swaps MATCH_PARENT for the real screen size in pixels, so the
 * highlight rectangle always has concrete edges, and it builds the region and params with zero
 * margins. copy shares the view and layout objects.
 */
package com.obrinex.u2.module.guide.scene.view;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout.LayoutParams;

import com.obrinex.u2.module.guide.scene.GuideScene;
import com.obrinex.k750.module.guide.scene.view.GuideBounds;
import com.obrinex.k750.module.guide.scene.view.HighlightRegion;

/**
 * Blank guide view whose region can be highlighted.
 *
 */
public class ViewGuideView extends AnchoredView<View> implements HighlightRegion {
    public ViewGuideView(GuideScene scene, boolean enabled) {
        super(scene, enabled);
    }

    public ViewGuideView(Activity act, GuideScene scene, int width, int height) {
        // Passes false, so an item built this way ignores clicks unless it is enabled later.
        super(scene, false);
        this.view = new View(act);

        initScreenMetrics(act);
        // Other sizes, WRAP_CONTENT included, are used directly as pixels; no dp conversion
        // happens here.
        if (width == LayoutParams.MATCH_PARENT) width = screenWidth;
        if (height == LayoutParams.MATCH_PARENT) height = screenHeight;

        region = new GuideBounds(0, 0, width, height);
        layoutParams = new LayoutParams(region.width, region.height);
        layoutParams.setMargins(region.left, region.top, 0, 0);
    }

    @Override
    public Rect getHighlightRect() {
        // Reads the current region, so setRegion or setPosition moves the highlight hole as well.
        return new Rect(region.left, region.top, region.left + region.width, region.top + region.height);
    }

    @Override
    public View getView() {
        return view;
    }

    @Override
    public GuideView copy(GuideScene scene, boolean visible) {
        // The copy shares the view, region and params with the original.
        ViewGuideView guideView = new ViewGuideView(scene, visible);
        guideView.view = this.view;
        guideView.region = this.region;
        guideView.layoutParams = this.layoutParams;
        return guideView;
    }
}
