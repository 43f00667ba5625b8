/*
 * Empty plain View used as a highlightable area: its rect comes straight from the region, which is
 * sized in pixels and can cover the full screen.
 */
package com.obrinex.u2.module.guide.scene.view;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;

import com.obrinex.u2.guide.scene.Scene;
import com.obrinex.k750.module.guide.scene.view.GuideBounds;

public class PlainViewGuide extends AbstractGuideView<View> implements Highlightable {
    public PlainViewGuide(Scene scene, boolean isRequired) {
        super(scene, isRequired);
    }

    @Override
    public GuideScene copy(Scene scene, boolean isRequired) {
        PlainViewGuide guide = new PlainViewGuide(scene, isRequired);
        guide.view = view;
        guide.region = region;
        guide.layoutParams = layoutParams;
        return guide;
    }

    @Override
    public Rect getRect() {
        // Converts width and height into right and bottom edges: left 10, top 20, width 100 and
        // height 50 give Rect(10, 20, 110, 70).
        return new Rect(region.left,
                        region.top,
                        region.left + region.width,
                        region.top + region.height
        );
    }

    @Override
    public View getView() {
        return view;
    }

    public PlainViewGuide(Activity activity, Scene scene, int width, int height) {
        // This constructor always builds a guide that is not required.
        super(scene, false);
        view = new View(activity);
        BaseGuideScene.initScreenMetrics(activity);
        // Unlike the dp-based guides, width and height are pixels, and -1 becomes the screen size
        // rather than MATCH_PARENT.
        int widthPx = width == -1 ? screenWidth: width;
        int heightPx = height == -1 ? screenHeight: height;
        region = new GuideBounds(0, 0, widthPx, heightPx);
        layoutParams = new FrameLayout.LayoutParams(region.width, region.height);
        layoutParams.setMargins(region.left, region.top, 0, 0);
    }
}
