/*
 * Guide item showing a new ImageView filled with one background colour, sized in dip, with -1 kept
 * as MATCH_PARENT. Unlike the button item, it builds layout params at construction with margins 0,
 * 0, so it can be centred or moved straight away. copy shares the view, region and params objects
 * with the original.
 */
package com.obrinex.k750.module.guide.scene.view;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.obrinex.k750.guide.scene.SceneGroup;

public class GuideColorView extends BaseSceneView<View> {

    protected View colorView;

    public GuideColorView(SceneGroup target, boolean pressEnabled) {
        super(target, pressEnabled);
    }

    public GuideColorView(Activity act, SceneGroup target, boolean pressEnabled, int width, int height, int color) {
        super(target, pressEnabled);
        this.colorView = new ImageView(act);
        colorView.setBackgroundColor(color);

        initScreenMetrics(act);

        // Only -1 is kept as a layout constant; every other value, including -2, is treated as dip
        // and converted.
        if (width == -1) {
            width = -1;
        } else {
            width = dipToPx(width);
        }

        if (height == -1) {
            height = -1;
        } else {
            height = dipToPx(height);
        }

        this.region = new SceneBounds(0, 0, width, height);
        this.layoutParams = new FrameLayout.LayoutParams(this.region.width, this.region.height);
        this.layoutParams.setMargins(this.region.x, this.region.y, 0, 0);
    }

    @Override
    public View getView() {
        return this.colorView;
    }

    @Override
    public GuideItem copy(SceneGroup target, boolean pressEnabled) {
        GuideColorView copy = new GuideColorView(target, pressEnabled);
        copy.colorView = this.colorView;
        copy.region = this.region;

        copy.layoutParams = this.layoutParams;

        return copy;
    }
}
