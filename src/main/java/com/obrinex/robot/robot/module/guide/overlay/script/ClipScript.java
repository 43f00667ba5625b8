/*
 * Script guide whose overlay is a ClipGuideMask: GuideRegion scenes become highlights drawn by the
 * mask instead of child views, and clearing the overlay also clears those highlights between
 * scripts.
 */
package com.obrinex.robot.robot.module.guide.overlay.script;

import android.app.Activity;
import android.widget.FrameLayout;

import com.obrinex.robot.robot.module.guide.scene.mask.ClipGuideMask;
import com.obrinex.robot.robot.module.guide.scene.view.GuideRegion;
import com.obrinex.robot.robot.module.guide.scene.view.GuideScene;

public class ClipScript extends ScriptGuide {
    protected static final String TAG = "e";
    protected ClipGuideMask mask;

    public ClipScript(Activity activity, MoreListViewCallback l) {
        super(activity, l);
        // The superclass constructor already called the overridden createOverlay, so overlay is a
        // ClipGuideMask and the cast holds.
        mask = (ClipGuideMask) overlay;
    }

    @Override
    protected void addSceneView(GuideScene gs) {
        if (gs == null) {
            return;
        }
        if (gs instanceof GuideRegion) {
            mask.addHighlight((GuideRegion) gs);
        } else {
            overlay.addView(gs.getView(), gs.getLayoutParams());
        }
    }

    @Override
    protected FrameLayout createOverlay(Activity activity) {
        // Unlike the base overlay, no background color is set here.
        FrameLayout clip = new ClipGuideMask(activity);
        clip.setClickable(true);
        return clip;
    }

    @Override
    protected void clearOverlay() {
        super.clearOverlay();
        mask.clearHighlights();
    }
}
