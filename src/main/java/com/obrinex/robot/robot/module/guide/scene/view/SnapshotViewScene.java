/*
 * A picture-of-a-view scene that also reports its on-screen bounds as a Rect, from the region
 * copied from the anchor view.
 */
package com.obrinex.robot.robot.module.guide.scene.view;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;

import com.obrinex.robot.robot.module.guide.overlay.scene.SceneStep;

public class SnapshotViewScene extends ImageSnapshotScene implements GuideRegion {
    public SnapshotViewScene(Activity activity, SceneStep sceneStep, View view, boolean enabled) {
        super(activity, sceneStep, view, enabled);
    }

    @Override
    public Rect getRect() {
        // Rect takes right and bottom edges, so width and height are added: left 10 and width 30
        // give right 40.
        return new Rect(region.left, region.top, region.left + region.width, region.top + region.height);
    }
}
