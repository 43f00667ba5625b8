/*
 * A plain colored rectangle, drawn as the background of an ImageView, sized in dp and placed at
 * the origin until moved. Copies share the same view, region and layout params, so one colored
 * view can appear in several scenes.
 */
package com.obrinex.libs.guide.guide.scene.view;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.obrinex.libs.guide.guide.scene.Scene;

public class ColorSceneView extends PositionedGuide<View> {

    protected View colorView;

    public ColorSceneView(Activity activity, Scene scene, boolean clickable, int width, int height, int color) {
        super(scene, clickable);
        colorView = new ImageView(activity);
        colorView.setBackgroundColor(color);

        initScreenMetrics(activity);

        // Only -1 passes through unchanged, as MATCH_PARENT; any other value is converted from dp.
        width = width == -1 ? -1 : BaseSceneView.dpToPx(width);
        height = height == -1 ? -1 : BaseSceneView.dpToPx(height);


        region = new LayoutBounds(0, 0, width, height);

        layoutParams = new FrameLayout.LayoutParams(region.width, region.height);
        // Margins start at zero. setRegion, setPosition or setGravity place the view afterwards.
        layoutParams.setMargins(region.x, region.y, 0, 0);
    }

    /**
     * Bare instance for copyFor; colorView stays null until it is assigned.
     */
    public ColorSceneView(Scene scene, boolean clickable) {
        super(scene, clickable);

    }

    @Override
    public View getView() {
        return colorView;
    }


    @Override
    public SceneView copyFor(Scene next, boolean clickable) {
        ColorSceneView newView = new ColorSceneView(next, clickable);
        newView.colorView = colorView;
        newView.region = region;
        newView.layoutParams = layoutParams;
        return newView;
    }

}
