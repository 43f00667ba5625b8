/*
 * Solid-colour guide view backed by an ImageView whose background is the given colour. The
 * Activity constructor sizes it in dp at the origin, and copyWith shares the view, region and
 * params with the copy.
 */
package com.obrinex.libs.guide.guide.scene.view;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.obrinex.libs.guide.base.Scene;

/**
 * <p>纯色块视图</p>
 *
 */
public class ColorBlockView extends AnchoredScene<View> {

    protected View colorView;

    public ColorBlockView(Scene scene, boolean enabled) {
        super(scene, enabled);
    }

    @Override
    public View getView() {
        return colorView;
    }

    @Override
    public GuideView copyWith(Scene scene, boolean enabled) {
        ColorBlockView targetView = new ColorBlockView(scene, enabled);

        targetView.colorView = this.colorView;
        targetView.region = this.region;
        targetView.layoutParams = this.layoutParams;

        return targetView;
    }

    /**
     * 创建纯色块视图
     * @param activity - 会话上下文
     * @param contentWidth - 内容宽度
     * @param contentHeight - 内容高度
     * @param backgroundColor - 颜色
     */
    public ColorBlockView(Activity activity, Scene scene, boolean enabled, int contentWidth, int contentHeight, int backgroundColor) {
        super(scene, enabled);

        colorView = new ImageView(activity);
        // The colour is an ARGB int; 0 gives a transparent block.
        colorView.setBackgroundColor(backgroundColor);

        initScreenMetrics(activity);
        // Only -1 (MATCH_PARENT) is kept; every other value, -2 included, goes through dpToPx.
        contentWidth = (contentWidth == -1) ? -1 : dpToPx(contentWidth);
        contentHeight = (contentHeight == -1) ? -1 : dpToPx(contentHeight);


        this.region = new SceneBounds(0, 0, contentWidth, contentHeight);
        this.layoutParams = new FrameLayout.LayoutParams(this.region.width, this.region.height);
        // The region starts at 0,0, so both margins stay 0 until setRegion, setPosition or
        // setCenterGravity changes them.
        this.layoutParams.setMargins(this.region.x, this.region.y, 0, 0);
    }
}
