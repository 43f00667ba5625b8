/*
 * Invisible item that marks an area and reports it as a Rect through getBounds. A width or height
 * of -1 is replaced with the measured screen size in pixels, so the bounds hold real numbers.
 * Other sizes are used as pixels, not dip. It is always created with pressing disabled, and copy
 * shares the view, region and params.
 */
package com.obrinex.k750.module.guide.scene.view;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;

import com.obrinex.k750.guide.scene.SceneGroup;

public class GuideFrameView extends BaseSceneView<View> implements AreaProvider {

    public GuideFrameView(SceneGroup target, boolean pressEnabled) {
        super(target, pressEnabled);
    }

    public GuideFrameView(Activity act, SceneGroup target, int width, int height) {
        super(target, false);
        this.view = new View(act);

        initScreenMetrics(act);

        if (width == -1) {
            width = screenWidth;
        }

        if (height == -1) {
            height = screenHeight;
        }

        this.region = new SceneBounds(0, 0, width, height);
        this.layoutParams = new FrameLayout.LayoutParams(this.region.width, this.region.height);
        this.layoutParams.setMargins(this.region.x, this.region.y, 0, 0);
    }

    @Override
    public View getView() {
        return this.view;
    }

    @Override
    public GuideItem copy(SceneGroup target, boolean pressEnabled) {
        GuideFrameView copy = new GuideFrameView(target, pressEnabled);
        copy.view = this.view;
        copy.region = this.region;

        copy.layoutParams = this.layoutParams;

        return copy;
    }

    @Override
    public Rect getBounds() {
        // Turns width and height into right and bottom edges. Example: x 0, y 100 and size 300 by
        // 50 give Rect(0, 100, 300, 150); it reads the current region, so it reflects any later
        // setGravity.
        return new Rect(this.region.x, this.region.y, this.region.x + this.region.width, this.region.y + this.region.height);
    }
}
