/*
 * Plain empty View whose region also serves as a HighlightArea, so a ClipGuideMask can cut a hole
 * where it sits. Items built with the activity constructor start disabled.
 */
package com.obrinex.robot.robot.module.guide.scene.view;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;

import com.obrinex.robot.robot.module.guide.scene.Scene;

public class HighlightItem extends BaseSceneView<View> implements HighlightArea {

    public HighlightItem(Scene parent, boolean enabled) {
        super(parent, enabled);
    }

    @Override
    public Rect getRect() {
        // Turns x, y, width and height into left, top, right and bottom: region 10, 20, 100, 50
        // gives Rect(10, 20, 110, 70).
        return new Rect(region.x, region.y, region.x + region.width, region.y + region.height);
    }

    @Override
    public View getView() {
        return view;
    }

    @Override
    public SceneItem copy(Scene parent, boolean enabled) {
        HighlightItem item = new HighlightItem(parent, enabled);
        // Shares the view, the region and the params with the original.
        item.view = view;
        item.region = region;
        item.layoutParams = layoutParams;
        return item;
    }

    public HighlightItem(Activity parent, Scene sceneParent, int widthDp, int heightDp) {
        super(sceneParent, false);

        view = new View(parent);

        // 初始化布局位置
        initScreenMetrics(parent);

        int viewWidth, viewHeight;

        // Sizes are used as pixels without dp conversion; -1 takes the cached screen width or
        // height instead.
        if (widthDp == -1) {
            viewWidth = screenWidth;
        } else {
            viewWidth = widthDp;
        }

        if (heightDp == -1) {
            viewHeight = screenHeight;
        } else {
            viewHeight = heightDp;
        }

        region = new SceneRect(0, 0, viewWidth, viewHeight);
        layoutParams = new FrameLayout.LayoutParams(region.width, region.height);
        layoutParams.setMargins(region.x, region.y, 0, 0);
    }
}
