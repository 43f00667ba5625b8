/*
 * Full-size colour block used as a blank area.
 */
package com.obrinex.libs.guide.guide.scene.view;

import android.app.Activity;
import android.view.View;

import com.obrinex.libs.guide.base.Scene;

/**
 * 空白占位区域的基础视图
 */
public class BlankGuideView extends ColorBlockView {

    protected View overlayView;

    public BlankGuideView(Scene scene, boolean enabled) {
        super(scene, enabled);
    }

    /**
     * -1 keeps both sizes MATCH_PARENT, and colour 0 is fully transparent, so the block covers its
     * parent without being seen.
     */
    public BlankGuideView(Activity activity, Scene scene, boolean enabled) {
        super(activity, scene, enabled, -1, -1, 0);
    }
}
