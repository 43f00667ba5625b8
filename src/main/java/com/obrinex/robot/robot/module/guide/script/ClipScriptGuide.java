/*
 * A script guide whose mask is a ClipGuideMask. Highlight areas are handed to the mask rather than
 * added as child views, and clearing views also clears those highlights. All other scene items are
 * added as ordinary children of the mask.
 */
package com.obrinex.robot.robot.module.guide.script;

import android.app.Activity;
import android.widget.FrameLayout;

import com.obrinex.robot.robot.module.guide.scene.mask.ClipGuideMask;
import com.obrinex.robot.robot.module.guide.scene.view.HighlightArea;
import com.obrinex.robot.robot.module.guide.scene.view.SceneItem;

public class ClipScriptGuide extends ScriptGuide {
    protected static final String TAG26 = "e";
    protected ClipGuideMask mask;

    public ClipScriptGuide(Activity context, OnFinishListener callback) {
        super(context, callback);
        // The overridden createMaskLayer already ran inside the superclass constructor, so
        // maskLayer holds a ClipGuideMask by this point.
        mask = (ClipGuideMask)maskLayer;
    }

    @Override
    protected void addSceneView(SceneItem sceneView) {
        if (sceneView == null) return;
        if (sceneView instanceof HighlightArea) {
            mask.addHighlight((HighlightArea) sceneView);
        } else {
            maskLayer.addView(sceneView.getView(), sceneView.getLayoutParams());
        }
    }

    @Override
    protected FrameLayout createMaskLayer(Activity activity) {
        ClipGuideMask clipGuideMask = new ClipGuideMask(activity);
        // Unlike the base mask, this one gets no background colour here.
        clipGuideMask.setClickable(true);
        return clipGuideMask;
    }

    @Override
    protected void clearViews() {
        super.clearViews();
        mask.clearHighlights();
    }


}
