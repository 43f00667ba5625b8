/*
 * Guide runner whose mask layer is a ClipGuideMask: HighlightRegion views become guides on the
 * mask, and other views are added as children.
 */
package com.obrinex.u2.module.guide.script;

import android.app.Activity;
import android.widget.FrameLayout;

import com.obrinex.u2.module.guide.scene.mask.ClipGuideMask;
import com.obrinex.u2.module.guide.scene.view.GuideView;
import com.obrinex.k750.module.guide.scene.view.HighlightRegion;

public class ClipGuideScript extends ScriptGuide {
    protected static final String TAG = "e";

    protected ClipGuideMask mask;

    public ClipGuideScript(Activity activity, FinishCallback callback) {
        super(activity, callback);
        // maskLayer was created by createMaskLayer inside the superclass constructor, so mask and
        // maskLayer are the same object.
        mask = (ClipGuideMask) maskLayer;
    }

    @Override
    protected void addGuideView(GuideView view) {
        if (view == null) {
            return;
        }
        if (view instanceof HighlightRegion) {
            mask.addGuide((HighlightRegion) view);
        } else {
            maskLayer.addView(view.getView(), view.getLayoutParams());
        }
    }

    @Override
    protected FrameLayout createMaskLayer(Activity activity) {
        ClipGuideMask mask = new ClipGuideMask(activity);
        mask.setClickable(true);
        return mask;
    }


    @Override
    protected void clearMask() {
        super.clearMask();
        // Removes child views first, then the registered highlight guides.
        mask.clearGuides();
    }
}
