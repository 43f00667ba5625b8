/*
 * Inflates a layout resource as a guide element and binds clicks to one child found by id rather
 * than to the whole layout. The Activity constructor stores both ids, converts the size from dp
 * and inflates at once; bindClick then attaches the scene listener to that child.
 */
package com.obrinex.k750.module.guide.scene.view;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;

import com.obrinex.k750.module.guide.scene.Scene;

/**
 * for normal layout element
 **/
public class LayoutGuideElement extends AlignedSceneView {
    protected RelativeLayout layout;
    protected int layoutResId;
    protected int clickTargetId;
    protected View clickTarget;

	public LayoutGuideElement(Scene scene, boolean visible) {
        super(scene, visible);
    }

    protected void inflateLayout(Activity activity) {
        // The inflated root must be a RelativeLayout or the cast throws; an id not found leaves
        // clickTarget null, and bindClick then does nothing.
        layout = (RelativeLayout) View.inflate(activity, layoutResId, null);
        this.clickTarget = layout.findViewById(clickTargetId);
    }

    @Override
    public View getView() {
        return layout;
    }

    @Override
    public void bindClick() {
        if (callback != null && clickTarget != null) {
            clickTarget.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (!LayoutGuideElement.this.visible) {
                        return;
                    }
                    if (callback.shouldIntercept(LayoutGuideElement.this)) {
                        callback.onSceneEnter(scene);
                    }
                }
            });
        } else if (clickTarget != null) {
            clickTarget.setOnClickListener(null);
        }
    }

    @Override
    public GuideElement cloneFor(Scene scene, boolean visible) {
        // The clone shares the inflated layout and click target; the two resource ids are not
        // copied.
        LayoutGuideElement e = new LayoutGuideElement(scene, visible);
        e.layout = this.layout;
        e.clickTarget = this.clickTarget;
        e.region = this.region;
        e.layoutParams = this.layoutParams;
        return e;
    }

    public LayoutGuideElement(Activity activity, Scene scene, boolean visible, int width, int height, int layoutResId,
            int clickTargetId) {
        super(scene, visible);
        this.layoutResId = layoutResId;
        this.clickTargetId = clickTargetId;

        initScreenMetrics(activity);
        // Every value is converted, including -1: at density 3 it becomes -3.5, cast to -3.
        width = dpToPx(width);
        height = dpToPx(height);
        this.region = new GuideBounds(0, 0, width, height);

        inflateLayout(activity);
    }
}
