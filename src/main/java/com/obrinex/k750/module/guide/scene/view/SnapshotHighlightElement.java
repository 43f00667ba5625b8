/*
 * A snapshot that also implements HighlightRegion: its rectangle is the captured view's window
 * position and size, computed from the region as left plus width and top plus height.
 */
package com.obrinex.k750.module.guide.scene.view;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;

import com.obrinex.k750.module.guide.scene.Scene;

/**
 * 重点高亮区
 **/
public class SnapshotHighlightElement extends SnapshotGuideElement implements HighlightRegion {

    public SnapshotHighlightElement(Activity activity, Scene scene, View root, boolean visible) {
        super(activity, scene, root, visible);
    }

    @Override
    public Rect getHighlightRect() {
        return new Rect(region.left, region.top, region.left + region.width, region.top + region.height);
    }
}
