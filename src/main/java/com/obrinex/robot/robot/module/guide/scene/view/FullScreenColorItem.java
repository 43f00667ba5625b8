/*
 * Transparent ColorBlockItem that fills its parent both ways, since passing -1 for width and
 * height gives MATCH_PARENT params with zero margins.
 */
package com.obrinex.robot.robot.module.guide.scene.view;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

import com.obrinex.robot.robot.module.guide.scene.Scene;

public class FullScreenColorItem extends ColorBlockItem {

    protected View contentView;

    public FullScreenColorItem(Scene parent, boolean enabled) {
        super(parent, enabled);
    }

    public FullScreenColorItem(Activity parent, Scene sceneParent, boolean enabled) {
        super(parent, sceneParent, enabled, -1, -1, Color.TRANSPARENT);
    }
}
