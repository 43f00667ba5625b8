/*
 * Inflates a layout resource as a guide item and listens for clicks on one child inside it. The
 * full constructor stores both resource ids, converts the size from dp and inflates the layout.
 * attachClickListener binds the step listener to the target child rather than to the whole layout.
 * copy shares the inflated views and the layout objects.
 */
package com.obrinex.u2.module.guide.scene.view;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;

import com.obrinex.u2.module.guide.scene.GuideScene;
import com.obrinex.k750.module.guide.scene.view.GuideBounds;

public class LayoutGuideView extends AnchoredView {
    protected RelativeLayout layout;
    protected View target;
    protected int layoutId, targetId;

    public LayoutGuideView(GuideScene scene, boolean enabled) {
        super(scene, enabled);
    }

    /**
     * Width and height are always converted from dp, so the MATCH_PARENT and WRAP_CONTENT
     * constants are not handled here. The params stay null.
     */
    public LayoutGuideView(Activity act, GuideScene scene, boolean enabled, int width, int height, int layoutId, int targetId) {
        super(scene, enabled);
        this.layoutId = layoutId;
        this.targetId = targetId;
        initScreenMetrics(act);
        width = dpToPx(width);
        height = dpToPx(height);
        region = new GuideBounds(0, 0, width, height);
        inflateLayout(act);
    }

    protected void inflateLayout(Activity act) {
        // The root of the resource must be a RelativeLayout or the cast throws. The target is null
        // when no child has targetId.
        layout = (RelativeLayout) View.inflate(act, layoutId, null);
        target = layout.findViewById(targetId);
    }

    @Override
    public View getView() {
        return layout;
    }

    @Override
    public void attachClickListener() {
        // Only the target child reacts to clicks, and the enabled flag is checked at click time.
        // With no step listener the target's handler is removed, and with no target nothing is
        // attached.
        if (stepListener != null) {
            if (target != null) {
                target.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!enabled) return;
                        if (stepListener.handleView(LayoutGuideView.this)) {
                            stepListener.onSceneFinished(scene);
                        }
                    }
                });
                return;
            }
        }
        if (target != null) {
            target.setOnClickListener(null);
        }
    }

    @Override
    public GuideView copy(GuideScene scene, boolean visible) {
        // The resource ids are not carried over; the copy shares the original's layout, target,
        // region and params.
        LayoutGuideView guideView = new LayoutGuideView(scene, visible);
        guideView.layout = this.layout;
        guideView.target = this.target;
        guideView.region = this.region;
        guideView.layoutParams = this.layoutParams;
        return guideView;
    }
}
