/*
 * Guide view whose content is an inflated RelativeLayout resource. getView returns the layout
 * root, while clicks are bound to one child found by id. The constructor stores the resource and
 * child ids, converts the size to pixels and then inflates. copyWith shares the inflated layout,
 * the child, the region and the params.
 */
package com.obrinex.libs.guide.guide.scene.view;

import android.app.Activity;
import android.widget.RelativeLayout;

import com.obrinex.libs.guide.base.Scene;

/**
 * <p>复杂布局实体的基础视图</p>
 *
 */
public class LayoutGuideView extends AnchoredScene {
    protected int layoutResId;
    protected int childViewId;
    protected android.view.View childView;

    protected RelativeLayout layout;

    public LayoutGuideView(Scene scene, boolean enabled) {
        super(scene, enabled);
    }

    protected void inflateLayout(Activity activity) {
        // The cast fails with ClassCastException if the resource's root is not a RelativeLayout,
        // and childView is null when no child has childViewId.
        layout = (RelativeLayout) android.view.View.inflate(activity, layoutResId, null);
        childView = layout.findViewById(childViewId);
    }

    @Override
    public android.view.View getView() {
        return layout;
    }

    @Override
    public void updateClickListener() {
        // Binds to the child instead of the root, so only that child reacts to taps. With no
        // child, nothing is bound or cleared.
        if (clickCallback != null && childView != null) {
            childView.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View v) {
                    if (!enabled) {
                        return;
                    }

                    if (clickCallback.accept(LayoutGuideView.this)) {
                        clickCallback.apply(scene);
                    }
                }
            });
        } else if (childView != null) {
            childView.setOnClickListener(null);
        }
    }

    @Override
    public GuideView copyWith(Scene scene, boolean enabled) {
        LayoutGuideView targetView = new LayoutGuideView(scene, enabled);

        targetView.layout = this.layout;
        targetView.childView = this.childView;
        targetView.region = this.region;
        targetView.layoutParams = this.layoutParams;

        return targetView;
    }

    /**
     * 根据布局资源创建复杂布局
     * @param activity - 会话上下文
     * @param contentWidth - 内容宽度
     * @param contentHeight - 内容高度
     */
    public LayoutGuideView(Activity activity, Scene scene, boolean enabled, int contentWidth, int contentHeight, int layoutResId, int childViewId) {
        super(scene, enabled);
        this.layoutResId = layoutResId;
        this.childViewId = childViewId;

        initScreenMetrics(activity);
        // Both sizes always go through dpToPx, so -1 is converted like any other value instead of
        // staying MATCH_PARENT.
        contentWidth = dpToPx(contentWidth);
        contentHeight = dpToPx(contentHeight);

        // Set before inflation; no layout params are built here.
        this.region = new SceneBounds(0, 0, contentWidth, contentHeight);
        inflateLayout(activity);
    }
}
