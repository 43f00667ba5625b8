/*
 * Base for guide scenes whose size is chosen up front instead of taken from an anchor view. Each
 * scene keeps a region (left, top, width, height in pixels); the placement methods move that
 * region relative to another scene or to the screen edges, and applyLayoutParams then turns it
 * into FrameLayout params with left and top margins. Placement must therefore run before
 * applyLayoutParams, and the sizes should already be in the region when placing, since the math
 * uses them.
 */
package com.obrinex.robot.robot.module.guide.scene.view;

import android.view.View;
import android.widget.FrameLayout;

import com.obrinex.robot.robot.module.guide.overlay.scene.SceneStep;

public abstract class SizedScene<T extends View> extends BaseGuideScene implements GuideSceneController {

    public SizedScene(SceneStep sceneStep, boolean enabled) {
        // No anchor view: these scenes create their own view.
        super(sceneStep, null, enabled);
    }

    @Override
    public void applyLayoutParams() {
        layoutParams = new FrameLayout.LayoutParams(region.width, region.height);
        layoutParams.setMargins(region.left, region.top, 0, 0);
    }

    @Override
    public void centerHorizontallyOn(GuideScene scene) {
        if (scene == null)
            return;

        // Matches the centers: anchor left 100 and width 200 with own width 50 gives 100 + 100 -
        // 25 = 175.
        region.left = scene.getRegion().left + scene.getRegion().width / 2 - region.width / 2;
    }

    @Override
    public void placeVertically(int dpMargin, boolean top, GuideScene scene) {
        int marginPx = dpToPx(dpMargin);

        if (top) {
            // A null or TextScene anchor is ignored and the margin is measured from the screen's
            // top edge; otherwise the scene sits marginPx below the anchor's bottom.
            if (scene == null || scene instanceof TextScene)
                region.top = marginPx;
            else
                region.top = scene.getRegion().top + scene.getRegion().height + marginPx;
        }
        else {
            // Bottom case: screen height 1920, margin 40 px and height 100 give top = 1780; with
            // an anchor, the scene ends marginPx above the anchor's top.
            if (scene == null || scene instanceof TextScene)
                region.top = screenHeight - marginPx - region.height;
            else
                region.top = scene.getRegion().top - region.height - marginPx;
        }
    }

    @Override
    public void centerVerticallyOn(GuideScene scene) {
        if (scene == null)
            return;

        // Same center matching as centerHorizontallyOn, on the vertical axis.
        region.top = scene.getRegion().top + scene.getRegion().height / 2 - region.height / 2;
    }

    @Override
    public void placeHorizontally(int dpMargin, boolean left, GuideScene scene) {
        int marginPx = dpToPx(dpMargin);

        if (left) {
            // Same rules as placeVertically: without a usable anchor the margin is from the screen
            // edge, otherwise from the anchor's right side (left) or left side (right).
            if (scene == null || scene instanceof TextScene)
                region.left = marginPx;
            else
                region.left = scene.getRegion().left + scene.getRegion().width + marginPx;
        }
        else {
            if (scene == null || scene instanceof TextScene)
                region.left = screenWidth - marginPx - region.width;
            else
                region.left = scene.getRegion().left - marginPx - region.width;
        }
    }
}
