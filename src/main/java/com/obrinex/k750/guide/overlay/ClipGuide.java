/*
 * A guide whose mask is a ClipGuideMask: scenes that implement AreaProvider are registered as
 * areas on the mask instead of being added as child views, and clearing the mask between steps
 * drops those areas as well.
 */
package com.obrinex.k750.guide.overlay;

import android.app.Activity;
import android.widget.FrameLayout;

import com.obrinex.k750.module.guide.scene.mask.ClipGuideMask;
import com.obrinex.k750.module.guide.scene.view.AreaProvider;
import com.obrinex.k750.module.guide.scene.view.GuideItem;

public class ClipGuide extends ScriptGuide {

    protected static final String TAG = "e";
    protected ClipGuideMask clipMask;

    public ClipGuide(Activity activity, FinishListener finishListener) {
        super(activity, finishListener);
        // The cast holds because the superclass constructor calls the overridden createMaskLayer,
        // which returns a ClipGuideMask.
        clipMask = (ClipGuideMask) mMask;
    }

    @Override
    protected void addSceneView(GuideItem scene) {
        if (scene == null) {
            return;
        }
        if (scene instanceof AreaProvider) {
            AreaProvider provider = (AreaProvider) scene;
            clipMask.addArea(provider);
        } else {
            mMask.addView(scene.getView(), scene.getLayoutParams());
        }
    }

    @Override
    protected FrameLayout createMaskLayer(Activity activity) {
        FrameLayout mask = new ClipGuideMask(activity);
        mask.setClickable(true);
        return mask;
    }

    @Override
    protected void clearMask() {
        super.clearMask();
        clipMask.clearAreas();
    }
}
