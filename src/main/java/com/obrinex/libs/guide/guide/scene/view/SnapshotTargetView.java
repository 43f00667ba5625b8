/*
 * A snapshot element that also reports the source view's window rectangle, so a clip mask leaves a
 * hole exactly over the original view.
 */
package com.obrinex.libs.guide.guide.scene.view;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;

import com.obrinex.libs.guide.guide.scene.Scene;

public class SnapshotTargetView extends SnapshotSceneView implements Clippable {

    public SnapshotTargetView(Activity activity, Scene scene, View targetView, boolean clickable) {
        super(activity, scene, targetView, clickable);
    }

    @Override
    public Rect getRect() {
        return new Rect(
                region.x,
                region.y,
                region.x + region.width,
                region.y + region.height);
    }
}
