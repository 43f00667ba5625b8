/*
 * Shows a layout inflated from a resource whose root is cast to RelativeLayout, and routes clicks
 * through the one child found by targetViewId rather than through the whole layout. The
 * constructor stores both ids before inflateLayout reads them. The region is sized from dp, and
 * the layout params stay unset.
 */
package com.obrinex.robot.robot.module.guide.scene.view;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;

import com.obrinex.robot.robot.module.guide.scene.Scene;

public class InflatedLayoutItem extends BaseSceneView {

    protected RelativeLayout layout;
    protected int layoutResId;
    protected int targetViewId;
    protected View targetView;

    public InflatedLayoutItem(Scene parent, boolean enabled) {
        super(parent, enabled);
    }

    protected void inflateLayout(Activity parent) {
        // A root of any other type throws ClassCastException here; targetView is null when no
        // child has targetViewId.
        layout = (RelativeLayout) View.inflate(parent, layoutResId, null);
        targetView = layout.findViewById(targetViewId);
    }

    @Override
    public View getView() {
        return layout;
    }

    @Override
    public void bindClick() {
        // Without a target child, nothing is bound or cleared.
        if (listener != null && targetView != null) {
            targetView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!enabled) {
                        return;
                    }

                    // As in the base click handler, the callback decides whether the click
                    // finishes the parent scene.
                    if (listener.isViewHandled(InflatedLayoutItem.this)) {
                        listener.onSceneDone(parent);
                    }
                }
            });
        } else if (targetView != null) {
            targetView.setOnClickListener(null);
        }
    }

    @Override
    public SceneItem copy(Scene parent, boolean enabled) {
        InflatedLayoutItem item = new InflatedLayoutItem(parent, enabled);
        // Shares the inflated layout and the target view; the resource ids are not copied.
        item.layout = layout;
        item.targetView = targetView;
        item.region = region;
        item.layoutParams = layoutParams;
        return item;
    }

    /**
     * 由布局资源创建，targetViewId 指定响应点击的子 View
     */
    public InflatedLayoutItem(Activity parent, Scene sceneParent, boolean enabled, int widthDp, int heightDp, int layoutResId, int targetViewId) {
        super(sceneParent, enabled);

        this.layoutResId = layoutResId;
        this.targetViewId = targetViewId;

        // 初始化布局位置
        initScreenMetrics(parent);

        int viewWidth = dpToPx(widthDp);
        int viewHeight = dpToPx(heightDp);

        region = new SceneRect(0, 0, viewWidth, viewHeight);

        inflateLayout(parent);
    }
}
