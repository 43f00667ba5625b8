/*
 * Colour item that fills its parent: -1 width and height keep MATCH_PARENT, and colour 0 gives a
 * fully transparent background.
 */
package com.obrinex.k750.module.guide.scene.view;

import android.app.Activity;
import android.view.View;

import com.obrinex.k750.guide.scene.SceneGroup;

public class GuideFillView extends GuideColorView {

    protected View fillView;

    public GuideFillView(SceneGroup target, boolean pressEnabled) {
        super(target, pressEnabled);
    }

    public GuideFillView(Activity act, SceneGroup target, boolean pressEnabled) {
        super(act, target, pressEnabled, -1, -1, 0);
    }
}
