/*
 * Screenshot guide that is also highlightable, reporting its region as a Rect whose right and
 * bottom edges are left plus width and top plus height.
 */
package com.obrinex.u2.module.guide.scene.view;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;

import com.obrinex.u2.guide.scene.Scene;

public class ScreenshotGuide extends BitmapSnapshotGuide implements Highlightable {
    public ScreenshotGuide(Activity activity, Scene scene, View target, boolean isRequired) {
        super(activity, scene, target, isRequired);
    }

    @Override
    public Rect getRect() {
        return new Rect(region.left,
                        region.top,
                        region.left + region.width,
                        region.top + region.height
        );
    }
}
