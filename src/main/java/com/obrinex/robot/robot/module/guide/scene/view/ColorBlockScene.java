/*
 * A screen-anchored block of solid color for guide overlays, backed by a plain ImageView painted
 * with one background color. The full constructor turns the requested dp size into pixels, records
 * it as a region at the origin, and builds the FrameLayout params at once, so the block can be
 * shown without a later layout step.
 */
package com.obrinex.robot.robot.module.guide.scene.view;

import com.obrinex.k750.module.guide.scene.view.GuideBounds;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.obrinex.robot.robot.module.guide.overlay.scene.SceneStep;

public class ColorBlockScene  extends SizedScene<View> {
    protected View contentView;

    /**
     * Used by copy, which fills in the view, region and params itself.
     */
    public ColorBlockScene(SceneStep run, boolean enabled) { super(run, enabled) ; }

    @Override
    public View getView() {
        return contentView;
    }

    @Override
    public GuideScene copy(SceneStep runStep, boolean enabled) {
        ColorBlockScene scene = new ColorBlockScene(runStep, enabled) ;
        // The copy reuses the same View, region and params objects, so moving one scene's region
        // also moves the other's.
        scene.contentView = this.contentView;
        scene.region = this.region;
        scene.layoutParams = this.layoutParams;
        return scene;
    }


    public ColorBlockScene(Activity activity, SceneStep run, boolean enabled, int width, int height, int color) {
        super(run, enabled);
        contentView = new ImageView(activity);
        contentView.setBackgroundColor(color);

        initScreenMetrics(activity);

        // A size of -1 means fill the parent; ViewGroup.LayoutParams.MATCH_PARENT is itself -1, so
        // passing that constant also lands here.
        int widthPx = width == -1 ? ViewGroup.LayoutParams.MATCH_PARENT : dpToPx(width);
        int heightPx = height == -1 ? ViewGroup.LayoutParams.MATCH_PARENT : dpToPx(height);

        region = new GuideBounds(0, 0, widthPx, heightPx);
        layoutParams = new FrameLayout.LayoutParams(region.width, region.height);
        layoutParams.setMargins(region.left, region.top, 0, 0);
    }
}
