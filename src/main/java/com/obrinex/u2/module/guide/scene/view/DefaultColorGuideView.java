/*
 * Gives a transparent ColorGuideView that fills its parent, built through the parent constructor
 * with MATCH_PARENT for both sides.
 */
package com.obrinex.u2.module.guide.scene.view;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout.LayoutParams;

import com.obrinex.u2.module.guide.scene.GuideScene;

/**
 * Default {@link ColorGuideView} whose width and height are {@link
 * LayoutParams#MATCH_PARENT}, color is {@link android.graphics.Color#TRANSPARENT}.
 *
 */
public class DefaultColorGuideView extends ColorGuideView {
    protected View placeholderView;

    /**
     * Leaves the view empty, like the parent's short constructor.
     */
    public DefaultColorGuideView(GuideScene scene, boolean enabled) {
        super(scene, enabled);
    }

    /**
     * Because both sizes are MATCH_PARENT, dpToPx is never applied to them.
     */
    public DefaultColorGuideView(Activity act, GuideScene scene, boolean enabled) {
        super(act, scene, enabled, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Color.TRANSPARENT);
    }
}
