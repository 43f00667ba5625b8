/*
 * Colour block that fills its parent in both axes and uses colour 0, which as an Android ARGB int
 * is fully transparent.
 */
package com.obrinex.u2.module.guide.scene.view;

import android.app.Activity;
import android.view.View;

import com.obrinex.u2.guide.scene.Scene;

public class DefaultColorBlockGuide extends ColorBlockGuide {
    protected View contentView;

    public DefaultColorBlockGuide(Scene scene, boolean isRequired) {
        super(scene, isRequired);
    }

    /**
     * @param scene 所属的 Scene
     */
    public DefaultColorBlockGuide(Activity activity, Scene scene, boolean isRequired) {
        // -1: full
        super(activity, scene, isRequired, -1, -1, 0);
    }
}
