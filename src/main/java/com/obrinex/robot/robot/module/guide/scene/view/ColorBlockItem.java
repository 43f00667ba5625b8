/*
 * Solid-color rectangle shown through a view's background. Sizes are converted from dp, with -1
 * meaning MATCH_PARENT, and layout params with zero margins are built at once, so the item can be
 * centered or placed right away.
 */
package com.obrinex.robot.robot.module.guide.scene.view;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.obrinex.robot.robot.module.guide.scene.Scene;

public class ColorBlockItem extends BaseSceneView<View> {

    protected View view4;

    public ColorBlockItem(Scene parent, boolean enabled) {
        super(parent, enabled);
    }

    @Override
    public View getView() {
        return view4;
    }

    @Override
    public SceneItem copy(Scene parent, boolean enabled) {
        // The copy shares the underlying view and the region and params objects with the original.
        ColorBlockItem item = new ColorBlockItem(parent, enabled);
        item.view4 = view4;
        item.region = region;
        item.layoutParams = layoutParams;
        return item;
    }

    public ColorBlockItem(Activity parent, Scene sceneParent, boolean enabled, int widthDp, int heightDp, int color) {
        super(sceneParent, enabled);

        // An ImageView is used as the view, but only its background color is set.
        view4 = new ImageView(parent);

        view4.setBackgroundColor(color);

        // 初始化布局位置
        initScreenMetrics(parent);

        int viewWidth, viewHeight;

        // Only -1 is special here; every other value, including -2, goes through dpToPx.
        if (widthDp != -1) {
            viewWidth = dpToPx(widthDp);
        } else {
            viewWidth = ViewGroup.LayoutParams.MATCH_PARENT;
        }

        if (heightDp != -1) {
            viewHeight = dpToPx(heightDp);
        } else {
            viewHeight = ViewGroup.LayoutParams.MATCH_PARENT;
        }

        region = new SceneRect(0, 0, viewWidth, viewHeight);
        layoutParams = new FrameLayout.LayoutParams(region.width, region.height);
        layoutParams.setMargins(region.x, region.y, 0, 0);
    }
}
