/*
 * Shows a plain coloured ImageView as a guide element; the Activity constructor converts the size
 * from dp, keeping -1 as match-parent, and builds matching layout params at the origin.
 */
package com.obrinex.k750.module.guide.scene.view;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.obrinex.k750.module.guide.scene.Scene;

/**
 * for color guide element
 **/
public class ColorGuideElement extends AlignedSceneView<View> {
    protected View contentView;

    public ColorGuideElement(Scene scene, boolean visible) {
        super(scene, visible);
    }

    @Override
    public View getView() {
        return contentView;
    }

    @Override
    public GuideElement cloneFor(Scene scene, boolean visible) {
    	// Shares the view, region and layout params with the original rather than copying them.
    	ColorGuideElement e = new ColorGuideElement(scene, visible);
        e.contentView = this.contentView;
        e.region = this.region;
        e.layoutParams = this.layoutParams;
        return e;
    }

    public ColorGuideElement(Activity activity, Scene scene, boolean visible, int width, int height, int color) {
        super(scene, visible);
        contentView = new ImageView(activity);
        contentView.setBackgroundColor(color);

        initScreenMetrics(activity);
        // Only -1 passes through; -2 is treated as dp, so at density 2 it becomes -4.5, cast to -4
        // pixels.
        width = (width == -1) ? -1 : dpToPx(width);
        height = (height == -1) ? -1 : dpToPx(height);
        this.region = new GuideBounds(0, 0, width, height);

        layoutParams = new FrameLayout.LayoutParams(region.width, region.height);
        layoutParams.setMargins(region.left, region.top, 0, 0); // 左上右下
    }
}
