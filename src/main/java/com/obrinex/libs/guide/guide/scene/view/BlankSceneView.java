/*
 * An invisible placeholder view covering a region, which defaults to the full screen. It reports
 * that region as a rectangle for a clip mask. Copies share its view, region and layout params.
 */
package com.obrinex.libs.guide.guide.scene.view;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;

import com.obrinex.libs.guide.guide.scene.Scene;

public class BlankSceneView extends PositionedGuide<View> implements Clippable {

    public BlankSceneView(Activity activity, Scene scene, int width, int height) {
        super(scene, false);

        view = new View(activity);

        initScreenMetrics(activity);

        // -1 means the full screen size in pixels. Any other value is used as pixels without dp
        // conversion, unlike the sibling elements.
        width = width == -1 ? screenWidth : width;
        height = height == -1 ? screenHeight : height;

        region = new LayoutBounds(0, 0, width, height);

        layoutParams = new FrameLayout.LayoutParams(region.width, region.height);
        layoutParams.setMargins(region.x, region.y, 0, 0);
    }

    public BlankSceneView(Scene scene, boolean clickable) {
        super(scene, clickable);
    }

    /**
     * Example: region (10, 20, 100, 50) gives Rect(10, 20, 110, 70).
     */
    @Override
    public Rect getRect() {
        return new Rect(
                region.x,
                region.y,
                region.x + region.width,
                region.y + region.height);
    }

    @Override
    public View getView() {
        return view;
    }

    @Override
    public SceneView copyFor(Scene next, boolean clickable) {
        // The copy holds the same region object, so an in-place change such as the move done by
        // setGravity shows in both.
        BlankSceneView newView = new BlankSceneView(next, clickable);
        newView.view = view;
        newView.region = region;
        newView.layoutParams = layoutParams;
        return newView;
    }

}
