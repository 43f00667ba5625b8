/*
 * An invisible plain View whose bounds double as a highlight rectangle; sizes here are taken as
 * pixels, not dp, and -1 stands for the full screen dimension.
 */
package com.obrinex.k750.module.guide.scene.view;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;

import com.obrinex.k750.module.guide.scene.Scene;

public class PlaceholderGuideElement extends AlignedSceneView<View> implements HighlightRegion {

    public PlaceholderGuideElement(Scene scene, boolean visible) {
        super(scene, visible);
    }

    @Override
    public Rect getHighlightRect() {
        // Right and bottom are left plus width and top plus height: a region at 40, 100 sized 200
        // by 80 gives Rect(40, 100, 240, 180).
        return new Rect(region.left, region.top, region.left + region.width, region.top + region.height);
    }

    @Override
    public View getView() {
        return view;
    }

    @Override
    public GuideElement cloneFor(Scene scene, boolean visible) {
        PlaceholderGuideElement e = new PlaceholderGuideElement(scene, visible);
        e.view = this.view;
        e.region = this.region;
        e.layoutParams = this.layoutParams;
        return e;
    }

    public PlaceholderGuideElement(Activity activity, Scene scene, int width, int height) {
        super(scene, false);
        this.view = new View(activity);

        initScreenMetrics(activity);
        // initScreenMetrics has just run, so the static screen size used for -1 is filled.
        width = (width == -1) ? screenWidth : width;
        height = (height == -1) ? screenHeight : height;

        // top与left的指定对于占位View是没有意义的。
        this.region = new GuideBounds(0, 0, width, height);

        layoutParams = new FrameLayout.LayoutParams(region.width, region.height);
        layoutParams.setMargins(region.left, region.top, 0, 0); // 左, 上, 右, 下, 一般右和下均为0
    }
}
