/*
 * Snapshot item that also reports its region as a Rect, built from the source view's window
 * position and size at construction.
 */
package com.obrinex.k750.module.guide.scene.view;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;

import com.obrinex.k750.guide.scene.SceneGroup;

public class GuideSnapshotAreaView extends GuideSnapshotView implements AreaProvider {
    public GuideSnapshotAreaView(Activity act, SceneGroup target, View spotBtn, boolean pressEnabled) {
        super(act, target, spotBtn, pressEnabled);
    }

    @Override
    public Rect getBounds() {
        return new Rect(this.region.x, this.region.y, this.region.x + this.region.width, this.region.y + this.region.height);
    }
}
