/*
 * Screenshot item that also reports its region as a HighlightArea rectangle, so a mask can leave
 * the captured view's area uncovered.
 */
package com.obrinex.robot.robot.module.guide.scene.view;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;

import com.obrinex.robot.robot.module.guide.scene.Scene;

public class ImageHighlightItem extends ScreenshotItem implements HighlightArea {

    public ImageHighlightItem(Activity parent, Scene sceneParent, View view, boolean enabled) {
        super(parent, sceneParent, view, enabled);
    }

    @Override
    public Rect getRect() {
        return new Rect(region.x, region.y, region.x + region.width, region.y + region.height);
    }
}
