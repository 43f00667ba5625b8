/*
 * An empty plain View covering a rectangle, used as a scene that can report its bounds. Its size
 * is in raw pixels, with -1 meaning the full screen size, and the layout params are built in the
 * constructor straight from that region; getRect reports the same rectangle.
 */
package com.obrinex.robot.robot.module.guide.scene.view;

import com.obrinex.k750.module.guide.scene.view.GuideBounds;
import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;

import com.obrinex.robot.robot.module.guide.overlay.scene.SceneStep;

public class ViewScene extends SizedScene<View> implements GuideRegion {
    /**
     * Used by copy, which fills in the view, region and params.
     */
    public ViewScene(SceneStep sceneStep, boolean enabled) {
        super(sceneStep, enabled);
    }

    @Override
    public Rect getRect() {
        return new Rect(region.left, region.top, region.left + region.width, region.top + region.height);
    }

    @Override
    public View getView() {
        return view;
    }

    @Override
    public GuideScene copy(SceneStep runStep, boolean enabled) {
        ViewScene scene = new ViewScene(runStep, enabled) ;
        scene.view = this.view;
        scene.region = this.region;
        scene.layoutParams = this.layoutParams;
        return scene;
    }

    public ViewScene(Activity activity, SceneStep sceneStep, int width, int height) {
        // Always created disabled.
        super(sceneStep, false);

        view = new View(activity);
        initScreenMetrics(activity);

        // -1 becomes the measured screen size, not MATCH_PARENT, so getRect returns real screen
        // coordinates; other values are used as pixels with no dp conversion.
        if (width == -1)
            width = screenWidth;

        if (height == -1)
            height = screenHeight;

        region = new GuideBounds(0, 0, width, height);
        // Layout params are set here, so the scene can be shown without calling applyLayoutParams.
        layoutParams = new FrameLayout.LayoutParams(region.width, region.height);
        layoutParams.setMargins(region.left, region.top, 0, 0);
    }
}
