/*
 * Inflates a RelativeLayout resource as a guide scene element and routes clicks on one child view
 * inside it to the scene callback. The constructor stores both resource ids and sizes the region
 * from dp before calling inflate, because inflate reads both ids.
 */
package com.obrinex.k750.module.guide.scene.view;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;

import com.obrinex.k750.guide.scene.SceneGroup;

public class LayoutSceneView extends BaseSceneView {

    protected RelativeLayout layout;
    protected View childView;
    protected int layoutId;
    protected int childViewId;

    public LayoutSceneView(SceneGroup scene, boolean isEffective) {
        super(scene, isEffective);
    }

    protected void inflate(Activity activity) {
        layout = (RelativeLayout) View.inflate(activity, layoutId, null);
        childView = layout.findViewById(childViewId);
    }

    @Override
    public View getView() {
        return layout;
    }

    @Override
    public void bindClick() {
        // With a callback set, a click is ignored while enabled is false. Otherwise
        // onSceneIntercept is asked first, and onSceneFinished(target) runs only if it returns
        // true. Without a callback, the child's listener is removed.
        if (callback != null && childView != null) {
            childView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!enabled) {
                        return;
                    }
                    if (callback.onSceneIntercept(LayoutSceneView.this)) {
                        callback.onSceneFinished(target);
                    }
                }
            });
        } else if (childView != null) {
            childView.setOnClickListener(null);
        }
    }

    @Override
    public GuideItem copy(SceneGroup scene, boolean isEffective) {
        LayoutSceneView another = new LayoutSceneView(scene, isEffective);
        // The copy reuses the already inflated layout and child view instead of inflating again.
        // It also shares the same region and layout params objects.
        another.layout = layout;
        another.childView = childView;
        another.region = region;
        another.layoutParams = layoutParams;
        return another;
    }

    /**
     * 构造函数
     */
    public LayoutSceneView(Activity activity, SceneGroup scene, boolean isEffective, int width, int height
            , int layoutId, int childId) {
        super(scene, isEffective);
        this.layoutId = layoutId;
        this.childViewId = childId;
        initScreenMetrics(activity);
        // 设为控件实际大小
        int widthPx = dipToPx(width);
        int heightPx = dipToPx(height);

        region = new SceneBounds(0, 0, widthPx, heightPx);
        inflate(activity);
    }
}
