/*
 * A guide variant whose mask is a ClipGuideMask: highlight regions are handed to the mask instead
 * of being added as child views, and clearing the mask also drops them.
 */
package com.obrinex.k750.module.guide.script;

import android.app.Activity;
import android.widget.FrameLayout;

import com.obrinex.k750.module.guide.scene.mask.ClipGuideMask;
import com.obrinex.k750.module.guide.scene.view.GuideElement;
import com.obrinex.k750.module.guide.scene.view.HighlightRegion;

public class MaskedScriptGuide extends ScriptGuide {

    protected static final String TAG = "e";
    protected ClipGuideMask clipMask;

    public MaskedScriptGuide(Activity context, OnGuideFinishListener onFinish) {
        super(context, onFinish);
        // The superclass constructor already built the mask through the overridden
        // createMaskLayer, so the cast holds; clipMask is still null while that constructor runs.
        clipMask = (ClipGuideMask)maskLayer;
    }

    @Override
    protected void addSceneView(GuideElement screen) {
        if(screen == null) {
            return;
        }
        if(screen instanceof HighlightRegion) {
            clipMask.addHighlight((HighlightRegion)screen);
        } else {
            maskLayer.addView(screen.getView(), screen.getLayoutParams());
        }
    }

    @Override
    protected FrameLayout createMaskLayer(Activity context) {
        ClipGuideMask layer = new ClipGuideMask(context);
        // Clickable, like the base mask, so touches on the mask are consumed rather than reaching
        // the views underneath.
        layer.setClickable(true);
        return layer;
    }

    @Override
    protected void clearMask() {
        super.clearMask();
        clipMask.clearHighlights();
    }
}
