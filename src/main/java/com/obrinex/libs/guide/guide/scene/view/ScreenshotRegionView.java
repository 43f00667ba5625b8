/*
 * Screenshot guide view that also reports its region as a Rect.
 */
package com.obrinex.libs.guide.guide.scene.view;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;

import com.obrinex.libs.guide.base.Scene;

/**
 * 基于{@link ScreenshotView}实现截图和返回矩形的效果
 */
public class ScreenshotRegionView extends ScreenshotView implements RectProvider {

    public ScreenshotRegionView(Activity activity, Scene scene, View view, boolean enabled) {
        super(activity, scene, view, enabled);
    }

    /**
     * 获取区域矩形
     */
    @Override
    public Rect getRect() {
        // The edges are x + width and y + height of the region that initRegion took from the
        // anchor.
        return new Rect(this.region.x, this.region.y, this.region.x + this.region.width, this.region.y + this.region.height);
    }
}
