/*
 * Guide whose view is a RelativeLayout inflated from a layout resource, with one child, looked up
 * by id, acting as the click target. Clicks on that child go to clickHandler, gated by clickable,
 * while positioning comes from the inherited region methods.
 */
package com.obrinex.u2.module.guide.scene.view;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;

import com.obrinex.u2.guide.scene.Scene;
import com.obrinex.k750.module.guide.scene.view.GuideBounds;

public class InflatedLayoutGuide extends AbstractGuideView {
    protected RelativeLayout layout;
    protected int layoutResId;
    protected int targetId;
    protected View target;

    public InflatedLayoutGuide(Scene scene, boolean isRequired) {
        super(scene, isRequired);
    }

    protected void inflateLayout(Activity activity){
        // The layout's root must be a RelativeLayout or the cast throws; a targetId that is not
        // found leaves target null, which turns attachClickListener into a no-op.
        layout = (RelativeLayout)View.inflate(activity, layoutResId, null);
        target = layout.findViewById(targetId);
    }

    @Override
    public View getView() {
        return layout;
    }

    @Override
    public void attachClickListener() {
        if (clickHandler != null && target != null) {
            target.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // clickable is read on every click, so toggling it later needs no new
                    // listener.
                    if (!clickable) {
                        return;
                    }
                    if (clickHandler.accept(InflatedLayoutGuide.this)) {
                        clickHandler.onSceneDone(step);
                    }
                }
            });
        } else if (target != null) {
            target.setOnClickListener(null);
        }
    }

    @Override
    public GuideScene copy(Scene scene, boolean isRequired) {
        InflatedLayoutGuide guide = new InflatedLayoutGuide(scene, isRequired);
        // The copy shares the inflated views, so attaching its listener replaces the source's
        // listener on the same target view.
        guide.layout = layout;
        guide.target = target;
        guide.region = region;
        guide.layoutParams = layoutParams;
        return guide;
    }

    public InflatedLayoutGuide(Activity activity, Scene scene, boolean isRequired, int widthDp, int heightDp, int layoutResId, int targetId) {
        super(scene, isRequired);
        // Both ids are stored before inflateLayout, which reads them.
        this.layoutResId = layoutResId;
        this.targetId = targetId;

        BaseGuideScene.initScreenMetrics(activity);
        int widthPx = BaseGuideScene.dpToPx(widthDp);
        int heightPx = BaseGuideScene.dpToPx(heightDp);
        region = new GuideBounds(0, 0, widthPx, heightPx);
        inflateLayout(activity);
    }
}
