/*
 * Places a guide view inside a frame by keeping a pixel region (x, y, width, height) and turning
 * it into FrameLayout params with top-left margins. The GuideContainer methods are used as
 * positioning steps. addViewAt sets x beside an anchor, and replaceView sets y above or below it.
 * addView centers y on the anchor and removeView centers x. Offsets arrive in dp and are converted
 * to pixels. Callers position first and then call updateLayout, which reads the region.
 */
package com.obrinex.libs.guide.guide.scene.view;

import android.view.View;
import android.widget.FrameLayout;

import com.obrinex.libs.guide.base.Scene;

public abstract class AnchoredScene<T extends View> extends BaseGuideView implements GuideContainer {

    public AnchoredScene(Scene scene, boolean transparentTouch) {
        super(scene, null, transparentTouch);
    }

    @Override
    public void updateLayout() {
        // Builds new params from the current region on each call, so a region change made after
        // this call only shows once updateLayout runs again.
        layoutParams = new FrameLayout.LayoutParams(region.width, region.height);
        layoutParams.setMargins(region.x, region.y, 0, 0);
    }

    // Horizontal placement: next to the anchor view, or against the screen edge without one
    @Override
    public void addViewAt(int gravity, boolean top, GuideView guideView) {
        // The gravity argument is used as a gap size in dp, converted to pixels here before any
        // arithmetic.
        gravity = dpToPx(gravity);
        if(top) {
            if(guideView == null || guideView instanceof AnchoredTextScene) {
                region.x = gravity;
            } else {
                region.x = guideView.getRegion().x + guideView.getRegion().width + gravity;
            }
        } else {
            if(guideView == null || guideView instanceof AnchoredTextScene) {
                // Right-edge placement: with screenWidth 1080, a 20 px gap and width 200, x = 1080
                // - 20 - 200 = 860.
                region.x = screenWidth - gravity - region.width;
            } else {
                region.x = guideView.getRegion().x - gravity - region.width;
            }
        }
    }

    // Centers vertically on the anchor view
    @Override
    public void addView(GuideView guideView) {
        if(guideView == null) {
            return;
        }
        // Example: anchor y 300, height 100, own height 40 gives y = 300 + 50 - 20 = 330, so both
        // middles line up at 350.
        region.y = guideView.getRegion().y + guideView.getRegion().height/2 - region.height/2;
    }

    // Centers horizontally on the anchor view
    @Override
    public void removeView(GuideView guideView) {
        if(guideView == null) {
            return;
        }
        region.x = guideView.getRegion().x + guideView.getRegion().width/2 - region.width/2;
    }

    // Vertical placement: below or above the anchor view, or against the screen edge without one
    @Override
    public void replaceView(int gravity, boolean top, GuideView guideView) {
        gravity = dpToPx(gravity);
        if(top) {
            if(guideView == null || guideView instanceof AnchoredTextScene) {
                region.y = gravity;
            } else {
                region.y = guideView.getRegion().y + guideView.getRegion().height + gravity;
            }
        } else {
            if(guideView == null || guideView instanceof AnchoredTextScene) {
                region.y = screenHeight - gravity - region.height;
            } else {
                // Bottom placement puts this view's bottom edge a gap above the anchor's top edge.
                region.y = guideView.getRegion().y - region.height - gravity;
            }
        }
    }
}
