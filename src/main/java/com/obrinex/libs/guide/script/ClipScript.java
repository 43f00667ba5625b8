/*
 * Script guide whose mask is a ClipGuideMask: views that provide a rectangle are handed to the
 * mask as rect providers, other views become child views, and clearing the views also clears the
 * mask's rects.
 */
package com.obrinex.libs.guide.script;

import android.app.Activity;
import android.widget.FrameLayout;

import com.obrinex.libs.guide.guide.scene.mask.ClipGuideMask;
import com.obrinex.libs.guide.guide.scene.view.GuideView;
import com.obrinex.libs.guide.guide.scene.view.RectProvider;

public class ClipScript extends ScriptGuide {

    protected static final String TAG18 = ClipScript.class.getSimpleName();

    protected ClipGuideMask mask;

    public ClipScript(Activity activity, DismissListener listener) {
        super(activity, listener);

        // The cast holds because the superclass constructor builds maskLayout by calling the
        // overridden createMaskLayout below.
        mask = (ClipGuideMask) maskLayout;

    }

    @Override
    protected void addView(GuideView v) {

        if(v == null)
            return;

        if(v instanceof RectProvider)
            mask.addRectProvider((RectProvider) v);
        else
            maskLayout.addView(v.getView(), v.getLayoutParams());

    }

    @Override
    protected FrameLayout createMaskLayout(Activity activity){

        ClipGuideMask mask = new ClipGuideMask(activity);
        mask.setClickable(true);

        return mask;
    }

    @Override
    protected void clearViews() {
        super.clearViews();

        mask.clearRects();
    }
}
