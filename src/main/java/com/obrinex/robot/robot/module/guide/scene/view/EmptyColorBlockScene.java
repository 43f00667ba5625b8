/*
 * A full-size, see-through color block: it reuses ColorBlockScene with both dimensions set to fill
 * the parent and a transparent color.
 */
package com.obrinex.robot.robot.module.guide.scene.view;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.obrinex.robot.robot.module.guide.overlay.scene.SceneStep;

public class EmptyColorBlockScene extends ColorBlockScene {
    protected View innerView;

    public EmptyColorBlockScene(SceneStep run, boolean enabled) { super(run, enabled) ; }


    public EmptyColorBlockScene(Activity activity, SceneStep run, boolean enabled) {
        // MATCH_PARENT equals -1, so the parent constructor maps both sizes back to MATCH_PARENT
        // instead of running them through dpToPx.
        super(activity, run, enabled, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Color.TRANSPARENT);
    }
}
