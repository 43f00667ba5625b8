/*
 * Region guide view: a plain View sized to a rectangle and exposed as a Rect for callers that need
 * its bounds. Its position is meant to be corrected later through setRegion.
 */
package com.obrinex.libs.guide.guide.scene.view;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;

import com.obrinex.libs.guide.base.Scene;

/**
 * <p>以普通View为内容的区域视图</p>
 * <p>该类的接口支持外部设置矫正定位信息, 然后使用外部显示效果</p>
 */
public class RegionGuideView extends AnchoredScene<View> implements RectProvider {

    public RegionGuideView(Scene scene, boolean enabled) {
        super(scene, enabled);
    }

    /**
     * 获取区域矩形
     */
    @Override
    public Rect getRect() {
        // Turns width and height into right and bottom edges, so region (10, 20, 100, 50) gives
        // Rect(10, 20, 110, 70). A region must exist.
        return new Rect(this.region.x, this.region.y, this.region.x + this.region.width, this.region.y + this.region.height);
    }

    @Override
    public View getView() {
        return this.view;
    }

    @Override
    public GuideView copyWith(Scene scene, boolean enabled) {
        RegionGuideView targetView = new RegionGuideView(scene, enabled);

        targetView.view = this.view;
        targetView.region = this.region;
        targetView.layoutParams = this.layoutParams;

        return targetView;
    }

    /**
     *  <p>注意:</p>
     *  <p>&nbsp;&nbsp;&nbsp;&nbsp;1.创建不设置定位信息的空区域视图</p>
     *  <p>&nbsp;&nbsp;&nbsp;&nbsp;2.通过外部接口矫正定位信息</p>
     *
     * @param activity - 会话上下文
     * @param contentWidth - 内容宽度, -1为屏幕宽度
     * @param contentHeight - 内容高度, -1为屏幕高度
     * @see #setRegion(int, int, int, int)
     */
    public RegionGuideView(Activity activity, Scene scene, int contentWidth, int contentHeight) {
        // Always created disabled, so clicks do nothing until setEnabled(true) is called.
        super(scene, false);
        this.view = new View(activity);

        initScreenMetrics(activity);
        // -1 becomes the cached screen size; any other value is used as pixels, with no dp
        // conversion.
        contentWidth = (contentWidth == -1) ? screenWidth : contentWidth;
        contentHeight = (contentHeight == -1) ? screenHeight : contentHeight;

        this.region = new SceneBounds(0, 0, contentWidth, contentHeight);
        this.layoutParams = new FrameLayout.LayoutParams(this.region.width, this.region.height);
        this.layoutParams.setMargins(this.region.x, this.region.y, 0, 0);
    }
}
